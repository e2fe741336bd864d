/*
 * Holder that caches a row's title and more TextViews, looked up by id.
 */
package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tm.hh85.www.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    public TextView title, more;

    public TitleHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.title);
        more = itemView.findViewById(R.id.more);
    }
}
