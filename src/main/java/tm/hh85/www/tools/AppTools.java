/*
 * Helper that each caller creates for itself. It reads and writes strings in the private user
 * SharedPreferences, shows one progress dialog at a time, and sends form POSTs through a Volley
 * queue that each instance creates on first use. Each reply body is parsed as JSON and passed to
 * the caller's listener. A body that is not JSON is only printed, so the listener is not called.
 */
package tm.hh85.www.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppTools {

    private Context context;
    private SharedPreferences mShared;
    private ProgressDialog mProgress;
    private RequestQueue mQueue;

    public AppTools(Context context) {
        this.context = context;
        mShared = context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public String getSharedVal(String key) {
        return mShared.getString(key, "");
    }

    public void setSharedVal(String key, String val) {
        mShared.edit().putString(key, val).apply();
    }

    /**
     * The user counts as logged in only if a non-empty auth is stored; getSharedVal's empty
     * default makes a missing key count as logged out.
     */
    public boolean checkLogin() {
        return !getSharedVal("auth").isEmpty();
    }

    public void showProgress(String title, String msg) {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (mProgress == null || !mProgress.isShowing()) {
            mProgress = ProgressDialog.show(context, title, msg);
        }
    }

    public void hideProgress() {
        mProgress.dismiss();
    }

    public void post(String url, final Map<String, String> params, final Response.Listener<JSONObject> listener) {
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(context);
        }
        mQueue.add(new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String json) {
                try {
                    listener.onResponse(new JSONObject(json));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        });
    }
}
