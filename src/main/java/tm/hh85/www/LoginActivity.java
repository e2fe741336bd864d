/*
 * Login screen that posts the typed username and password to the login endpoint. On success it
 * stores the returned uid and auth through AppTools and closes, and later requests from other
 * screens read those values back. On failure it toasts the server's msg.
 */
package tm.hh85.www;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.android.volley.Response;

import java.util.HashMap;

import org.json.JSONObject;

import tm.hh85.www.tools.AppTools;

public class LoginActivity extends Activity implements View.OnClickListener, Response.Listener<JSONObject> {

    private AppTools mTools;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mTools = new AppTools(this);
        findViewById(R.id.login).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("username", ((EditText) findViewById(R.id.username)).getText().toString());
        maps.put("password", ((EditText) findViewById(R.id.password)).getText().toString());
        mTools.post("http://api.app.example/user/login", maps, this);
    }

    @Override
    public void onResponse(JSONObject json) {
        // optInt gives 0 when status is missing or not a number, so such a reply counts as a
        // failed login.
        if (json.optInt("status") == 1) {
            mTools.setSharedVal("uid", json.optString("uid"));
            mTools.setSharedVal("auth", json.optString("auth"));
            finish();
        } else {
            Toast.makeText(this, json.optString("msg"), Toast.LENGTH_SHORT).show();
        }
    }
}
