/*
 * Full-screen photo viewer that builds one ImageView per URL in the photos extra and loads each
 * through the shared ImageLoader. It pages them in a ViewPager that opens on the page given by the
 * index extra.
 */
package tm.hh85.www.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tm.hh85.www.adapter.ImageSideAdapter;

public class BrowsPhotoActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<View> views = new ArrayList<>();
        for (String url : getIntent().getStringArrayListExtra("photos")) {
            ImageView img = new ImageView(this);
            ImageLoader.getInstance().displayImage(url, img);
            views.add(img);
        }
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new ImageSideAdapter(this, views));
        // The index arrives as a String extra and is parsed here, so a missing or non-numeric
        // value makes parseInt throw NumberFormatException.
        pager.setCurrentItem(Integer.parseInt(getIntent().getStringExtra("index")));
        setContentView(pager);
    }
}
