/*
 * Fills a grid with one thumbnail cell per thumbnail URL. Tapping a cell opens BrowsPhotoActivity
 * with the full photo URL list and the tapped cell's index.
 */
package tm.hh85.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import tm.hh85.www.R;
import tm.hh85.www.activity.forum.BrowsPhotoActivity;

public class MyGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The two lists are read in parallel: the index sent for a thumbnail is used as a position in
     * the photo list.
     */
    private ArrayList<String> thumbUrls,photoUrls;

    public MyGridAdapter(Context context, ArrayList<String> thumbUrls,ArrayList<String> photoUrls) {
        this.context = context;
        this.thumbUrls = thumbUrls;
        this.photoUrls = photoUrls;
    }

    @Override
    public int getCount() {
        // The thumbnail list alone sets the cell count.
        return thumbUrls.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, not a URL.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        if(view == null){
            // Inflates only when there is no recycled view to reuse.
            view = LayoutInflater.from(context).inflate(R.layout.img_item,viewGroup,false);
        }
        ImageView img = view.findViewById(R.id.img);
        // The listener is set again on every call, so a recycled cell opens the index it now shows
        // and not its old one.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context,BrowsPhotoActivity.class);
                // The index is sent as a string extra; for example, the third cell sends "2".
                intent.putExtra("index",i+"");
                intent.putStringArrayListExtra("photos",photoUrls);
                context.startActivity(intent);
            }
        });
        ImageLoader.getInstance().displayImage(thumbUrls.get(i),img);
        return view;
    }
}
