/*
 * Robolectric end-to-end tests that drive the real activities against ApiServer. The server is
 * started once for the class on the port held in the http.proxyPort property. Replies come back on
 * Volley's own threads, so each step waits with await until a view, toast or dialog shows the
 * result. Server state lasts across the tests in the class.
 */
package tm.hh85.www;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.*;

import java.io.IOException;
import java.util.*;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;
import java.util.stream.IntStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;
import org.robolectric.util.ReflectionHelpers;

import server.ApiServer;
import tm.hh85.www.activity.forum.*;
import tm.hh85.www.tools.AppTools;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void serveApi() throws IOException {
        ApiServer.main(new String[] {System.getProperty("http.proxyPort")});
    }

    @Test
    public void startShowsHomeFeedThenForumPagesAndRefreshes() {
        MainActivity activity = home();
        List<String> texts = texts(activity.getWindow().getDecorView());
        System.out.println(String.join("\n", texts));
        assertTrue(texts.containsAll(Arrays.asList("天天签到", "领红包", "最新帖子")));
        RecyclerView.Adapter<?> adapter = ((RecyclerView) activity.findViewById(R.id.home)).getAdapter();
        // Collects every item's view type; the home feed must use exactly five different ones.
        assertEquals(5, IntStream.range(0, adapter.getItemCount()).map(adapter::getItemViewType).distinct().count());
        ListView list = forum(activity);
        // By the time the forum rows exist, the loading dialog must hold its two expected strings
        // and already be closed.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).containsAll(Arrays.asList("提示", "加载中")));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Selecting the tenth row and flinging leaves the last of the first ten rows visible,
        // which should fetch a second page of ten.
        list.setSelection(9);
        list.fling(100000);
        await(() -> list.getCount() == 20);
        SwipeRefreshLayout refresh = activity.findViewById(R.id.refresh);
        // SwipeRefreshLayout has no getter for its listener, so the private mListener field is
        // read in order to call onRefresh as a pull would. A refresh must reset the list to ten
        // rows.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(refresh, "mListener");
        listener.onRefresh();
        await(() -> list.getCount() == 10);
        // setProperty returns the old port, which is restored afterwards. Port 1 sends the next
        // refresh where the test server does not listen, and the spinner and dialog must still
        // end.
        String port = System.setProperty("http.proxyPort", "1");
        refresh.setRefreshing(true);
        listener.onRefresh();
        await(() -> !refresh.isRefreshing() && !ShadowDialog.getLatestDialog().isShowing());
        System.setProperty("http.proxyPort", port);
    }

    @Test
    public void rewardsNeedLoginThenShowTheirTips() {
        RecyclerView home = home().findViewById(R.id.home);
        // Row 2 is tapped before any login and must only toast the login prompt.
        home.findViewHolderForAdapterPosition(2).itemView.performClick();
        await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        login("123456");
        for (int i = 1; i <= 2; i++) {
            // Clearing the recorded dialogs lets await see only the dialog that this tap opens.
            ShadowAlertDialog.reset();
            home.findViewHolderForAdapterPosition(i).itemView.performClick();
            await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
            ShadowAlertDialog tip = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
            // Row 1 expects the golds icon and the first title, and row 2 the hongbao icon and the
            // second title. The message must be a plus sign, a space, digits and a fixed suffix.
            assertEquals(i == 1 ? R.mipmap.golds : R.mipmap.hongbao, tip.getIconId());
            assertEquals(i == 1 ? "签到成功" : "红包领取成功", tip.getTitle());
            assertTrue(tip.getMessage().toString().matches("\\+ \\d+金币"));
        }
    }

    @Test
    public void tappedPostAndThumbnailOpenTheirScreens() {
        MainActivity activity = home();
        ListView list = forum(activity);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // The third TextView of the first row in depth-first order; the opened post must show the
        // same text.
        String info = texts(list.getChildAt(0)).get(2);
        ViewForumActivity view = open(ViewForumActivity.class, next(activity));
        await(() -> texts(view.getWindow().getDecorView()).contains(info));
        // No post has id 0, so the view screen must toast the not-found message.
        open(ViewForumActivity.class, new Intent().putExtra("id", "0"));
        await(() -> "帖子不存在".equals(ShadowToast.getTextOfLatestToast()));
        GridView grid = null;
        // Rows are inflated afresh until one has at least two thumbnails. Tapping the second
        // thumbnail must open the viewer on page 1, with one page per thumbnail.
        for (int i = 0; grid == null || grid.getCount() < 2; i++) {
            grid = list.getAdapter().getView(i, null, list).findViewById(R.id.photo_list);
        }
        grid.getAdapter().getView(1, null, grid).performClick();
        BrowsPhotoActivity photos = open(BrowsPhotoActivity.class, next(activity));
        ViewPager pager = (ViewPager) ((ViewGroup) photos.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(grid.getCount(), pager.getAdapter().getCount());
    }

    @Test
    public void publishNeedsLoginThenTheAddedPostTopsTheList() {
        MainActivity activity = home();
        forum(activity);
        activity.findViewById(R.id.publish).performClick();
        // Publishing while logged out must start LoginActivity instead of the composer.
        assertEquals(LoginActivity.class.getName(), next(activity).getComponent().getClassName());
        login("654321");
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(new AppTools(activity).checkLogin());
        login("123456");
        activity.findViewById(R.id.publish).performClick();
        AddForumActivity add = open(AddForumActivity.class, next(activity));
        String text = "新帖子 " + System.nanoTime();
        ((EditText) add.findViewById(R.id.info)).setText(text);
        add.findViewById(R.id.submit).performClick();
        await(add::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A new home screen's first forum row must show the new post, read by inflating row 0
        // directly.
        assertEquals(text, texts(forum(home()).getAdapter().getView(0, null, null)).get(2));
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible, so its views exist
        // and its first requests are sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent next(MainActivity activity) {
        // Takes the next recorded intent the activity started, without launching it; each call
        // consumes one.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void await(BooleanSupplier done) {
        // Runs at most 200 rounds. Each round sleeps 25 ms so Volley's threads can answer, then
        // runs main-looper work due within 25 ms, about five seconds in all. The final assert
        // fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            LockSupport.parkNanos(25000000);
            ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
        }
        assertTrue(done.getAsBoolean());
    }

    private static MainActivity home() {
        MainActivity activity = open(MainActivity.class, null);
        await(() -> ((RecyclerView) activity.findViewById(R.id.home)).getChildCount() > 0);
        return activity;
    }

    private static ListView forum(MainActivity activity) {
        activity.findViewById(R.id.tab_forum).performClick();
        ListView list = activity.findViewById(R.id.listview);
        await(() -> list.getChildCount() > 0);
        return list;
    }

    private static void login(String password) {
        LoginActivity activity = open(LoginActivity.class, null);
        ((EditText) activity.findViewById(R.id.username)).setText("test");
        ((EditText) activity.findViewById(R.id.password)).setText(password);
        // The reset makes shownToastCount count only this attempt's toast.
        ShadowToast.reset();
        activity.findViewById(R.id.login).performClick();
        // Success finishes the login screen and failure shows a toast, so either one ends the
        // wait.
        await(() -> activity.isFinishing() || ShadowToast.shownToastCount() > 0);
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Depth-first order: a view's own text comes before its children's texts.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }
}
