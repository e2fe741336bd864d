/*
 * Shows a paged forum feed in a ListView backed by datalist, which loadData fills from a POST to
 * the forum endpoint. The page field is shared state: pull-to-refresh sets it to 1, and load-more
 * increments it after a 1500 ms delay. Both the request parameters and the response handler read
 * page, to decide which page to fetch and whether to replace or append rows. Tapping an item opens
 * ViewForumActivity by id. The publish button opens AddForumActivity when the user is logged in,
 * and LoginActivity otherwise.
 */
package tm.hh85.www.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import tm.hh85.www.LoginActivity;
import tm.hh85.www.R;
import tm.hh85.www.activity.forum.AddForumActivity;
import tm.hh85.www.activity.forum.ViewForumActivity;
import tm.hh85.www.activity.view.MyGridView;
import tm.hh85.www.activity.view.MyRefreshLayout;
import tm.hh85.www.adapter.MyGridAdapter;
import tm.hh85.www.model.ForumData;
import tm.hh85.www.tools.AppTools;

public class ForumFragment extends Fragment{

    /**
     * Cached so the layout, listeners and first load are set up only once across view recreations.
     */
    private View rootView;
    private RequestQueue mQueue;
    private AppTools mTools;
    private BaseAdapter mAdapter;
    /**
     * Shared by the list adapter and the response handler, which clears it for page 1 and appends
     * to it otherwise.
     */
    private ArrayList<ForumData> datalist;
    private ListView listView;
    private TextView publishText;
    /**
     * Page numbers start at 1; the response handler treats page 1 as a full reload.
     */
    private int page = 1;
    private MyRefreshLayout myRefreshLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds the view and loads data; later calls return the cached view
        // with the rows it already has.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.fragment_forum,container,false);
            initView();
            loadData();
        }
        return rootView;
    }

    private void initView(){
        // This fragment builds its own queue from the hosting activity.
        mQueue = Volley.newRequestQueue(getActivity());
        mTools = new AppTools(getActivity());
        // Must exist before the adapter and loadData use it.
        datalist = new ArrayList<ForumData>();
        myRefreshLayout = rootView.findViewById(R.id.refresh);
        myRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Setting page to 1 before loading makes the response clear the list rather than
                // append to it.
                page = 1;
                loadData();
            }
        });
        myRefreshLayout.setOnLoadListener(new MyRefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                // page is incremented only when the delayed task runs, 1500 ms later, so a request
                // built before then still sends the old page.
                myRefreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        loadData();
                    }
                },1500);
            }
        });
        mAdapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return datalist.size();
            }

            @Override
            public Object getItem(int i) {
                // Returns the position itself; the click handler reads datalist directly.
                return i;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int i, View view, ViewGroup viewGroup) {
                if (view == null) {
                    // Reuses the home screen's forum row layout and inflates it only when there is
                    // no recycled view.
                    view = getLayoutInflater().inflate(R.layout.item_home_forum, viewGroup, false);
                }
                ImageView img = view.findViewById(R.id.forum_avatar);
                // Every field is set again on each call, because a recycled view still holds the
                // previous row's content.
                ImageLoader.getInstance().displayImage(datalist.get(i).getAvatar(), img);
                TextView nicknameText = view.findViewById(R.id.forum_nickname);
                nicknameText.setText(datalist.get(i).getNickname());
                TextView shijianText = view.findViewById(R.id.forum_shijian);
                shijianText.setText(datalist.get(i).getShijian());
                TextView infoText = view.findViewById(R.id.forum_info);
                infoText.setText(datalist.get(i).getInfo());
                TextView cateText = view.findViewById(R.id.forum_cate);
                cateText.setText(datalist.get(i).getCate());
                TextView hitsText = view.findViewById(R.id.forum_hits);
                hitsText.setText(datalist.get(i).getHits()+"人阅读");
                TextView commentText = view.findViewById(R.id.forum_comment);
                commentText.setText(datalist.get(i).getComment()+"人评论");
                MyGridView gridView = view.findViewById(R.id.photo_list);
                // A fresh grid adapter is built for each row with that row's thumbnail and photo
                // lists.
                MyGridAdapter adapter = new MyGridAdapter(getActivity(),datalist.get(i).getThumb(),datalist.get(i).getPhoto());
                gridView.setAdapter(adapter);
                return view;
            }
        };
        listView = rootView.findViewById(R.id.listview);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(getActivity(),ViewForumActivity.class);
                // The clicked position indexes datalist directly to get the forum id.
                intent.putExtra("id",datalist.get(i).getId());
                startActivity(intent);
            }
        });
        publishText = rootView.findViewById(R.id.publish);
        publishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logged-in users go to the publish screen; anyone else is sent to log in first.
                if(mTools.checkLogin()){
                    Intent intent = new Intent(getActivity(),AddForumActivity.class);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(getActivity(),LoginActivity.class);
                    startActivity(intent);
                }
            }
        });
    }

    private void loadData(){
        // The progress dialog appears for every load, including refresh and load-more, and both
        // callbacks hide it.
        mTools.showProgress("提示","加载中");
        StringRequest sRequest = new StringRequest(Request.Method.POST, "http://api.app.example/forum/index", new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                mTools.hideProgress();
                // Reads page when the response arrives: page 1 clears old rows and stops the
                // refresh spinner, and any later page keeps the rows and stops the load-more
                // indicator.
                if(page == 1){
                    datalist.clear();
                    myRefreshLayout.setRefreshing(false);
                }else{
                    myRefreshLayout.setLoading(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    int status = jsonObject.getInt("status");
                    // Any other status adds nothing, so a page-1 reply with a failed status leaves
                    // the list empty.
                    if (status == 1) {
                        JSONArray array = jsonObject.getJSONArray("result");
                        // Each key read below is required; a missing key throws JSONException and
                        // stops the loop, but rows added before that are kept.
                        for(int j=0;j<array.length();j++){
                            JSONObject result = array.getJSONObject(j);
                            ForumData bean = new ForumData();
                            bean.setId(result.getString("id"));
                            bean.setAvatar(result.getString("avatar"));
                            bean.setNickname(result.getString("nickname"));
                            bean.setCate(result.getString("cate"));
                            bean.setComment(result.getString("comment"));
                            bean.setHits(result.getString("hits"));
                            bean.setShijian(result.getString("shijian"));
                            bean.setInfo(result.getString("info"));
                            ArrayList<String> thumbs = new ArrayList<String>();
                            ArrayList<String> photos = new ArrayList<String>();
                            // Each photo entry adds to both lists at the same index k, which keeps
                            // thumbnails and full photos aligned for MyGridAdapter.
                            JSONArray photoArray = result.getJSONArray("photo");
                            if(photoArray.length() > 0){
                                for(int k=0;k<photoArray.length();k++){
                                    JSONObject data = photoArray.getJSONObject(k);
                                    thumbs.add(data.getString("thumb"));
                                    photos.add(data.getString("photo"));
                                }
                            }
                            bean.setThumb(thumbs);
                            bean.setPhoto(photos);
                            datalist.add(bean);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the catch so the list refreshes even when parsing fails partway.
                mAdapter.notifyDataSetChanged();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                mTools.hideProgress();
                // Stops both indicators, because a failure does not record whether a refresh or a
                // load-more started it.
                myRefreshLayout.setRefreshing(false);
                myRefreshLayout.setLoading(false);
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                HashMap<String,String> maps = new HashMap<>();
                // Sent as a decimal string, for example "2", and read when Volley builds the
                // request body.
                maps.put("page",""+page);
                return maps;
            }
        };
        mQueue.add(sRequest);
    }
}
