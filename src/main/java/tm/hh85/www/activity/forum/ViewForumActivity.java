/*
 * Shows one post by sending the id extra to the forum view endpoint. On status 1 it adds the
 * single result as a HomeData to the list behind a HomeAdapter, so the post is drawn the same way
 * as feed items. Any other status toasts the server's msg and leaves the list empty.
 */
package tm.hh85.www.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import tm.hh85.www.adapter.HomeAdapter;
import tm.hh85.www.model.HomeData;
import tm.hh85.www.tools.AppTools;

public class ViewForumActivity extends Activity implements Response.Listener<JSONObject> {

    private ArrayList<HomeData> list = new ArrayList<>();
    private HomeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The RecyclerView is built in code and set as the whole content view, so this screen has
        // no layout file.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        setContentView(recyclerView);
        HashMap<String, String> maps = new HashMap<>();
        maps.put("id", getIntent().getStringExtra("id"));
        new AppTools(this).post("http://api.app.example/forum/view", maps, this);
    }

    @Override
    public void onResponse(JSONObject json) {
        if (json.optInt("status") == 1) {
            // The list starts empty and only this branch adds to it, so the adapter shows at most
            // one item per request.
            list.add(HomeData.from(json.optJSONObject("result")));
            mAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
