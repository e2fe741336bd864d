/*
 * Holder that caches an article row's title and info TextViews; viewArticle is the whole row view.
 */
package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tm.hh85.www.R;

public class ArticleHolder extends RecyclerView.ViewHolder {

    public TextView titleText, infoText;
    public View viewArticle;

    public ArticleHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.article_title);
        infoText = itemView.findViewById(R.id.article_info);
        viewArticle = itemView;
    }
}
