/*
 * Drives a mixed home-screen RecyclerView from a list of HomeData rows, where each row's string
 * type selects one of five layouts and holders. getItemViewType parses that type,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder casts the holder back by
 * reading the type for the same position again, so the two switches must keep the same
 * type-to-holder mapping. Menu rows whose title matches one of two fixed strings send a POST
 * through qianDao or hongBao on the adapter's own Volley queue, with uid and auth read through
 * AppTools. Forum rows open ViewForumActivity by id and nest a MyGridAdapter for their photos.
 */
package tm.hh85.www.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.jude.rollviewpager.hintview.ColorPointHintView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import tm.hh85.www.R;
import tm.hh85.www.activity.forum.ViewForumActivity;
import tm.hh85.www.holder.ArticleHolder;
import tm.hh85.www.holder.ForumHolder;
import tm.hh85.www.holder.MenuHolder;
import tm.hh85.www.holder.SideHolder;
import tm.hh85.www.holder.TitleHolder;
import tm.hh85.www.model.HomeData;
import tm.hh85.www.tools.AppTools;
import tm.hh85.www.tools.MyTip;

/**
 * Works with the generic ViewHolder type, so each bind branch has to cast to the concrete holder
 * it expects.
 */
public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to inflate rows, show toasts and tips, and start activities from click handlers.
     */
    private Context context;
    /**
     * Kept by reference, not copied, so positions index straight into the caller's list and later
     * changes show only after the adapter is notified.
     */
    private ArrayList<HomeData> list;
    /**
     * Each adapter instance builds its own request queue, which both menu actions use.
     */
    private RequestQueue mQueue;
    /**
     * Supplies the stored uid and auth values that both menu requests send.
     */
    private AppTools mTools;

    public HomeAdapter(Context context,ArrayList<HomeData> list) {
        this.list = list;
        this.context = context;
        mQueue = Volley.newRequestQueue(context);
        mTools = new AppTools(context);
    }

    @Override
    public int getItemViewType(int position) {
        // Logs the raw type string on every call, and onBindViewHolder also calls this method.
        Log.i("TAG","type:"+list.get(position).getType());
        // The type string must parse as an integer, or parseInt throws NumberFormatException; for
        // example "2" selects the article layout.
        return Integer.parseInt(list.get(position).getType());
    }

    // view types: -1 title, 0 banner, 1 forum, 2 article, 3 menu
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each case inflates with attachToRoot false, because RecyclerView attaches the returned
        // view itself.
        switch (viewType){
            case 0:
                return new SideHolder(LayoutInflater.from(context).inflate(R.layout.item_home_side,parent,false));
            case 3:
                return new MenuHolder(LayoutInflater.from(context).inflate(R.layout.item_home_menu,parent,false));
            case 2:
                return new ArticleHolder(LayoutInflater.from(context).inflate(R.layout.item_home_article,parent,false));
            case 1:
                return new ForumHolder(LayoutInflater.from(context).inflate(R.layout.item_home_forum,parent,false));
            case -1:
                return new TitleHolder(LayoutInflater.from(context).inflate(R.layout.item_home_title,parent,false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Reads the type for this position again, so the cast in each case holds only while it
        // matches the holder built for that type.
        switch (getItemViewType(position)) {
            case 0: {
                SideHolder vholder = (SideHolder) holder;
                // Moves to the next banner slide every 4000 ms.
                vholder.mRollViewPager.setPlayDelay(4000);
                vholder.mRollViewPager.setHintView(new ColorPointHintView(context, Color.parseColor("#EF2555"), Color.WHITE));
                // Declared final so the anonymous pager adapter can read it; each map is expected
                // to hold a "cover" image URL.
                final ArrayList<HashMap<String,String>> sideData = list.get(position).getSideData();
                vholder.mRollViewPager.setAdapter(new StaticPagerAdapter() {
                    @Override
                    public View getView(ViewGroup container, int position) {
                        ImageView img = new ImageView(container.getContext());
                        img.setScaleType(ImageView.ScaleType.FIT_XY);
                        // A map without a "cover" key gives a null URL to the image loader.
                        String url = sideData.get(position).get("cover");
                        ImageLoader.getInstance().displayImage(url,img);
                        return img;
                    }

                    @Override
                    public int getCount() {
                        // Gives one pager page per banner entry, so an empty list shows no slides.
                        return sideData.size();
                    }
                });
            }
            break;
            case 3: {
                // Declared final so the click listener below can capture it.
                final MenuHolder vholder = (MenuHolder) holder;
                vholder.nameText.setText(list.get(position).getTitle());
                ImageLoader.getInstance().displayImage(list.get(position).getCover(),vholder.coverImg);
                // The listener keeps the bind-time position and reads the row's title only when it
                // is clicked.
                vholder.viewMenu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Matches the exact title text, so only the two fixed titles start a
                        // request; any other menu title does nothing.
                        switch (list.get(position).getTitle()){
                            case "领红包":
                                hongBao();
                                break;
                            case "天天签到":
                                qianDao();
                                break;
                        }
                    }
                });
            }
            break;
            case 2: {
                ArticleHolder vholder = (ArticleHolder) holder;
                vholder.titleText.setText(list.get(position).getTitle());
                vholder.infoText.setText(list.get(position).getInfo());
                vholder.viewArticle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                });
            }
            break;
            case 1: {
                ForumHolder vholder = (ForumHolder) holder;
                vholder.cateText.setText(list.get(position).getCate());
                vholder.nicknameText.setText(list.get(position).getNickname());
                ImageLoader.getInstance().displayImage(list.get(position).getAvatar(),vholder.avatarImg);
                vholder.infoText.setText(list.get(position).getInfo());
                // Shows the row's shijian text as it is stored.
                vholder.shijianText.setText(list.get(position).getShijian());
                vholder.viewForum.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the row id as the "id" extra for the forum detail screen.
                        Intent intent = new Intent(context,ViewForumActivity.class);
                        intent.putExtra("id",list.get(position).getId());
                        context.startActivity(intent);
                    }
                });
                // Appends a fixed suffix to the count; for example, hits "12" shows as "12"
                // followed by that suffix.
                vholder.hitsText.setText(list.get(position).getHits()+"人阅读");
                vholder.commentText.setText(list.get(position).getComment()+"人评论");
                // A new grid adapter is built on every bind: the thumbnail list sets the number of
                // cells, and the full photo list is passed on for the viewer.
                MyGridAdapter adapter = new MyGridAdapter(context,list.get(position).getThumb(),list.get(position).getPhoto());
                vholder.gridView.setAdapter(adapter);
            }
            break;
            case -1: {
                TitleHolder vholder = (TitleHolder) holder;
                // Title rows reuse the info field as the text of their "more" label.
                vholder.title.setText(list.get(position).getTitle());
                vholder.more.setText(list.get(position).getInfo());
            }
            break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Sends a POST to the qiandao endpoint. A status of 1 shows a MyTip with the gold icon, the
     * server's msg and the awarded number, and any other status shows msg in a toast. A JSON error
     * is only printed.
     */
    private void qianDao(){
        StringRequest sRequest = new StringRequest(Request.Method.POST, "http://api.app.example/index/qiandao", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt and getString throw JSONException when a key is missing, and the
                    // catch below handles it, so no tip or toast appears.
                    int status = jsonObject.getInt("status");
                    String msg= jsonObject.getString("msg");
                    if (status == 1) {
                        // "number" is read only on success, so failure replies don't need it.
                        String number = jsonObject.getString("number");
                        // For example, a number of "5" gives a second line of "+ 5" followed by a
                        // fixed suffix.
                        MyTip tip = new MyTip(context,R.mipmap.golds,msg,"+ "+number+"金币");
                        tip.show();
                    } else {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> maps = new HashMap<>();
                maps.put("uid",mTools.getSharedVal("uid"));
                maps.put("auth",mTools.getSharedVal("auth"));
                return maps;
            }
        };
        // Queuing starts the request; Volley delivers the listeners on the main thread, so they
        // can touch views and show toasts.
        mQueue.add(sRequest);
    }

    /**
     * Same flow as qianDao, but it posts to the hongbao endpoint and shows the hongbao icon on
     * success.
     */
    private void hongBao(){
        StringRequest sRequest = new StringRequest(Request.Method.POST, "http://api.app.example/index/hongbao", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    String msg= jsonObject.getString("msg");
                    if (status == 1) {
                        String number = jsonObject.getString("number");
                        MyTip tip = new MyTip(context,R.mipmap.hongbao,msg,"+ "+number+"金币");
                        tip.show();
                    } else {
                        Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> maps = new HashMap<>();
                maps.put("uid",mTools.getSharedVal("uid"));
                maps.put("auth",mTools.getSharedVal("auth"));
                return maps;
            }
        };
        mQueue.add(sRequest);
    }
}
