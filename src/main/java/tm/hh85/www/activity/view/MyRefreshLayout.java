/*
 * Adds load-more to SwipeRefreshLayout by listening to the scrolling of its last child, which must
 * be an AbsListView when the listener is set. When scrolling stops with the last row visible it
 * calls onLoad once. isLoading then blocks further calls until the owner calls setLoading(false).
 */
package tm.hh85.www.activity.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.widget.AbsListView;

public class MyRefreshLayout extends SwipeRefreshLayout implements AbsListView.OnScrollListener {

    private OnLoadListener mOnLoadListener;
    private boolean isLoading;

    public MyRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnLoadListener(OnLoadListener listener) {
        mOnLoadListener = listener;
        ((AbsListView) getChildAt(getChildCount() - 1)).setOnScrollListener(this);
    }

    public void setLoading(boolean loading) {
        isLoading = loading;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The count check matters because in an empty list the last visible position and count
        // minus one can both be -1 and would match.
        if (scrollState == SCROLL_STATE_IDLE && !isLoading
                && view.getCount() > 0 && view.getLastVisiblePosition() == view.getCount() - 1) {
            isLoading = true;
            mOnLoadListener.onLoad();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public interface OnLoadListener {
        void onLoad();
    }
}
