/*
 * Holder whose item view must itself be a RollPagerView; the constructor casts it, so any other
 * view throws ClassCastException.
 */
package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jude.rollviewpager.RollPagerView;

public class SideHolder extends RecyclerView.ViewHolder {

    public RollPagerView mRollViewPager;

    public SideHolder(View itemView) {
        super(itemView);
        mRollViewPager = (RollPagerView) itemView;
    }
}
