package tm.hh85.www.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import tm.hh85.www.R;

public class TitleHolder extends RecyclerView.ViewHolder {

    public TextView title, more;

    public TitleHolder(View itemView) {
        super(itemView);
        title = (TextView) itemView.findViewById(R.id.title);
        more = (TextView) itemView.findViewById(R.id.more);
    }
}
