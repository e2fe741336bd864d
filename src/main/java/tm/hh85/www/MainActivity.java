/*
 * Home screen with two tabs that share one layout: the home RecyclerView and a forum container.
 * onCreate sends the index request once. Each result entry in the reply becomes a HomeData
 * appended to the list the HomeAdapter was built on, so notifyDataSetChanged is enough to show the
 * new rows. Tab clicks only switch which of the two views is visible.
 */
package tm.hh85.www;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import tm.hh85.www.adapter.HomeAdapter;
import tm.hh85.www.fragment.ForumFragment;
import tm.hh85.www.model.HomeData;
import tm.hh85.www.tools.AppTools;

public class MainActivity extends FragmentActivity implements View.OnClickListener, Response.Listener<JSONObject> {

    private ArrayList<HomeData> list = new ArrayList<>();
    private HomeAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        RecyclerView recyclerView = findViewById(R.id.home);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new HomeAdapter(this, list);
        recyclerView.setAdapter(mAdapter);
        findViewById(R.id.tab_home).setOnClickListener(this);
        findViewById(R.id.tab_forum).setOnClickListener(this);
        new AppTools(this).post("http://api.app.example/index/index", new HashMap<>(), this);
    }

    @Override
    public void onResponse(JSONObject json) {
        JSONArray array = json.optJSONArray("result");
        // A missing or non-array result gives a null array, so the list stays unchanged apart from
        // the refresh call.
        for (int i = 0; array != null && i < array.length(); i++) {
            list.add(HomeData.from(array.optJSONObject(i)));
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        boolean home = view.getId() == R.id.tab_home;
        // commitNow adds the fragment synchronously. The null check keeps later taps on the forum
        // tab from stacking a second ForumFragment in the container.
        if (!home && getSupportFragmentManager().findFragmentById(R.id.forum) == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.forum, new ForumFragment()).commitNow();
        }
        findViewById(R.id.home).setVisibility(home ? View.VISIBLE : View.GONE);
        findViewById(R.id.forum).setVisibility(home ? View.GONE : View.VISIBLE);
    }
}
