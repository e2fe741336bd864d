/*
 * Wraps an AlertDialog builder in which msg becomes the title and number the message. Its positive
 * button has no listener, so tapping it only closes the dialog.
 */
package tm.hh85.www.tools;

import android.app.AlertDialog;
import android.content.Context;

public class MyTip {

    private AlertDialog.Builder builder;

    public MyTip(Context context, int iconRes, String msg, String number) {
        builder = new AlertDialog.Builder(context).setIcon(iconRes).setTitle(msg).setMessage(number).setPositiveButton("确定", null);
    }

    public void show() {
        builder.show();
    }
}
