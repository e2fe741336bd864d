/*
 * Holder for a post row that finds every child view the binding code fills (text fields, avatar
 * and photo grid) once by id, plus the row itself as viewForum. A recycled row can then be rebound
 * without repeating the lookups.
 */
package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import tm.hh85.www.R;
import tm.hh85.www.activity.view.MyGridView;

public class ForumHolder extends RecyclerView.ViewHolder {

    public TextView cateText, nicknameText, infoText, shijianText, hitsText, commentText;
    public ImageView avatarImg;
    public View viewForum;
    public MyGridView gridView;

    public ForumHolder(View itemView) {
        super(itemView);
        cateText = itemView.findViewById(R.id.forum_cate);
        nicknameText = itemView.findViewById(R.id.forum_nickname);
        avatarImg = itemView.findViewById(R.id.forum_avatar);
        infoText = itemView.findViewById(R.id.forum_info);
        shijianText = itemView.findViewById(R.id.forum_shijian);
        viewForum = itemView;
        hitsText = itemView.findViewById(R.id.forum_hits);
        commentText = itemView.findViewById(R.id.forum_comment);
        // The photo_list view must be a MyGridView in the row layout, or this assignment throws
        // ClassCastException.
        gridView = itemView.findViewById(R.id.photo_list);
    }
}
