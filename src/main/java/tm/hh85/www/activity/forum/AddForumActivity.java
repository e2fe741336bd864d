/*
 * Post composer that sends the stored uid and auth, together with the typed text, to the forum add
 * endpoint. It toasts the server's msg whatever the outcome and closes only on status 1.
 */
package tm.hh85.www.activity.forum;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONObject;

import tm.hh85.www.R;
import tm.hh85.www.tools.AppTools;

public class AddForumActivity extends Activity implements View.OnClickListener, Response.Listener<JSONObject> {

    private AppTools mTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_forum);
        mTools = new AppTools(this);
        findViewById(R.id.submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> maps = new HashMap<>();
        // getSharedVal returns an empty string for a key never stored, so a user who is not logged
        // in still sends the request, just with empty credentials.
        maps.put("uid", mTools.getSharedVal("uid"));
        maps.put("auth", mTools.getSharedVal("auth"));
        maps.put("info", ((EditText) findViewById(R.id.info)).getText().toString());
        mTools.post("http://api.app.example/forum/add", maps, this);
    }

    @Override
    public void onResponse(JSONObject json) {
        Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
        // optInt gives 0 for a missing status, so the screen stays open unless the server reports
        // status 1.
        if (json.optInt("status") == 1) {
            finish();
        }
    }
}
