/*
 * Holder for a menu tile that caches its name TextView and cover ImageView and keeps the tile view
 * itself in viewMenu.
 */
package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tm.hh85.www.R;

public class MenuHolder extends RecyclerView.ViewHolder {

    public TextView nameText;
    public ImageView coverImg;
    public View viewMenu;

    public MenuHolder(View itemView) {
        super(itemView);
        nameText = itemView.findViewById(R.id.menu_name);
        coverImg = itemView.findViewById(R.id.menu_cover);
        viewMenu = itemView;
    }
}
