/*
 * Pages through a list of views that the caller builds in advance, adding the view at a position
 * to the container when ViewPager asks for it and removing that same view when the page is
 * destroyed.
 */
package tm.hh85.www.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ImageSideAdapter extends PagerAdapter {

    private ArrayList<View> list;
    private Context context;

    public ImageSideAdapter(Context context,ArrayList<View> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // An identity check is enough because instantiateItem returns the page view itself as the
        // page key.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position,Object object) {
        // Removes by position from the same list, so the list must not be reordered while pages
        // are attached.
        container.removeView(list.get(position));
    }
}
