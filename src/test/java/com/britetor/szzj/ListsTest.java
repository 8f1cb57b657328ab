/*
 * Exercises the app's list screens (activities, Q&A, orders by status, messages and the score log)
 * against the stub server. Tests add records to the server's collections before they start the
 * app, open a screen with showTab or openFromMine, then read the lists through rows, row and
 * column, which allow for header views. checkPaging holds the paging behaviour shared by the
 * orders, messages and score-log lists: a first page of 10, more rows appended at the end, a pull
 * up at the end that keeps every row, and a pull at the top that reloads page one. drawn paints
 * the window so that pager scrolls move on under Robolectric.
 */
package com.britetor.szzj;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.activity.MessageActivity;
import com.britetor.szzj.ui.activity.PubLicWebViewActivity;
import com.britetor.szzj.ui.activity.ScoreLogActivity;

import org.junit.Test;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The activity, Q&A, order, message and score-log lists. */
public class ListsTest extends AppTestBase {

    @Test
    public void activitiesShowOpenTheirPageAndReloadOnPull() throws Exception {
        MainActivity main = startApp();
        View page = showTab(main, 1);
        ListView lv = list(page);
        // The time line joins the start and end dates with "至" after the "活动时间:" label.
        waitUntil(() -> texts(page).containsAll(asList("签到有礼", "活动时间:  2024-01-01至2030-12-31")));
        assertEquals(asList("签到有礼", "充值返积分"), column(lv, R.id.tv_title));
        // row turns a record position into the child on screen, allowing for headers and
        // scrolling.
        row(lv, 0).findViewById(R.id.imv_activity).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(PubLicWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(server.baseAddress() + "/app/activity1.html", web.getStringExtra("url"));
        // The second activity has no url, so its tap starts nothing.
        row(lv, 1).findViewById(R.id.imv_activity).performClick(); // no url: nothing opens
        assertNull(shadowOf(main).getNextStartedActivity());

        server.state.getJSONArray("activities").add(new JSONObject().fluentPut("title", "新活动")
                .fluentPut("image", "/img/act3.png").fluentPut("startTime", "5-1").fluentPut("endTime", "5-3"));
        // drag passes a ListView's gesture to its parent pull wrapper, where the reload happens.
        drag(lv, 200);
        waitUntil(() -> column(lv, R.id.tv_time).contains("活动时间:  5-1至5-3"));
    }

    @Test
    public void answerTapShowsAndHidesTheQuestion() throws Exception {
        MainActivity main = startApp();
        View page = showTab(main, 2);
        waitUntil(() -> texts(page).contains("为什么要绑定QQ?"));
        String question = "一般24小时内到账,高峰期可能稍有延迟。";
        assertFalse(texts(page).contains(question));
        View row = row(list(page), 1);
        row.findViewById(R.id.ll_question).performClick();
        waitUntil(() -> texts(row).contains(question));
        row.findViewById(R.id.ll_question).performClick();
        waitUntil(() -> !texts(row).contains(question));
    }

    @Test
    public void orderPagesFilterByStatusAndFollowTabsAndSwipes() throws Exception {
        // The server starts with one order, so user "1" gets T1, T2 and T3 and user "2" gets T103
        // (see addOrders).
        addOrders("1", 3, "yizhifu");
        addOrders("2", 1, "yiwancheng");
        MainActivity main = startAs("openid-test");
        View order = showTab(main, 3);
        ViewPager vp = (ViewPager) order.findViewById(R.id.vp_main);
        waitUntil(() -> rows(orders(vp, 0)) == 4);
        // Page 0 lists every order of user "1", newest first, ending with the seeded one; user
        // "2"'s order is left out.
        assertEquals(asList("T3", "T2", "T1", "SZ202401011000001"), column(orders(vp, 0), R.id.tv_orderid));

        // The tab line moves by a third of the screen width for each page.
        int width = vp.getWidth(), third = main.getResources().getDisplayMetrics().widthPixels / 3;
        ViewGroup.MarginLayoutParams line = (ViewGroup.MarginLayoutParams) order.findViewById(R.id.id_tab_line_iv).getLayoutParams();
        order.findViewById(R.id.rb_finish).performClick();
        // drawn comes first and always returns true, so every poll paints a frame and moves the
        // pager's scroll on; scrollX equal to one page width means page 1 is in view.
        waitUntil(() -> drawn(main) && vp.getScrollX() == width && rows(orders(vp, 1)) == 3);
        assertEquals(third, line.leftMargin);
        assertEquals(asList("T3", "T2", "T1"), column(orders(vp, 1), R.id.tv_orderid));

        // A leftward drag of 80% of the width, starting at 90% across, pages forward.
        drag(vp, -width * 0.8f, 0); // swipe to the next page
        waitUntil(() -> drawn(main) && vp.getScrollX() == 2 * width && rows(orders(vp, 2)) == 1);
        assertTrue(((RadioButton) order.findViewById(R.id.rb_nofinish)).isChecked());
        assertEquals(2 * third, line.leftMargin);
        assertEquals(asList("已完成"), column(orders(vp, 2), R.id.tv_orderStatus));
    }

    @Test
    public void ordersOfNobodyLoggedInStayEmpty() throws Exception {
        addOrders("1", 3, "yizhifu");
        MainActivity main = startApp();
        ViewPager vp = (ViewPager) showTab(main, 3).findViewById(R.id.vp_main);
        // Waits until the page exists and is shown; the list then stays empty because nobody is
        // logged in.
        waitUntil(() -> orders(vp, 0) != null && orders(vp, 0).isShown());
        assertEquals(0, rows(orders(vp, 0)));
    }

    @Test
    public void orderListAppendsTheNextPageAtItsEndAndReloadsPageOneOnPull() throws Exception {
        // Twelve added plus the seeded order make 13, with T12 newest and the seeded order last.
        addOrders("1", 12, "yizhifu");
        MainActivity main = startAs("openid-test");
        ViewPager vp = (ViewPager) showTab(main, 3).findViewById(R.id.vp_main);
        waitUntil(() -> orders(vp, 0) != null);
        checkPaging(orders(vp, 0), R.id.tv_orderid, "T12", "SZ202401011000001", 13,
                () -> addOrders("1", 1, "yizhifu"), "T13");
    }

    @Test
    public void messagesShowSystemAndOwnOnesPaged() throws Exception {
        // Eleven personal messages are built, but only ten go to the server now; the eleventh is
        // the record checkPaging adds.
        JSONObject[] added = new JSONObject[11];
        for (int i = 0; i < added.length; i++) {
            added[i] = new JSONObject().fluentPut("type", "geren").fluentPut("userId", "1").fluentPut("title", "M" + i);
        }
        server.state.getJSONArray("messages").addAll(asList(added).subList(0, 10));
        MainActivity main = startAs("openid-test");
        MessageActivity messages = openFromMine(main, R.id.ll_mymessage, MessageActivity.class);
        ViewPager vp = (ViewPager) messages.findViewById(R.id.vp_main);
        // The system page lists two messages, and both pages of the pager exist.
        waitUntil(() -> rows(list(vp.getChildAt(0))) == 2 && vp.getChildCount() == 2);
        assertEquals(asList("系统维护通知", "欢迎使用"), column(list(vp.getChildAt(0)), R.id.tv_title));
        messages.findViewById(R.id.tv_personal).performClick();
        waitUntil(() -> vp.getCurrentItem() == 1 && messages.findViewById(R.id.tv_personal).isSelected());
        // 10 added + 2 seeded of user 1; user 2's is not shown
        checkPaging(list(vp.getChildAt(1)), R.id.tv_title, "M9", "积分到账", 12,
                () -> server.state.getJSONArray("messages").add(added[10]), "M10");
    }

    @Test
    public void scoreLogShowsTheSignInAndPages() throws Exception {
        MainActivity main = startAs("openid-test");
        showTab(main, 4).findViewById(R.id.rl_sign).performClick();
        // Signing in adds the fourth score record and raises the score from 100 to 110.
        waitUntil(() -> server.scoreLog().size() == 4 && MyApplication.user.data.score.equals("110"));
        for (int i = 0; i < 9; i++) {
            addScore(i);
        }
        ScoreLogActivity log = openFromMine(main, R.id.ll_score_log, ScoreLogActivity.class);
        ListView lv = list(log.findViewById(R.id.fl_content));
        waitUntil(() -> rows(lv) == 10);
        // the sign-in, under the 9 newer records
        assertEquals("每日签到", column(lv, R.id.tv_title).get(9));
        assertEquals("10积分", column(lv, R.id.tv_score).get(9));
        assertEquals(server.scoreLog().getJSONObject(3).getString("creatorTime"), column(lv, R.id.tv_time).get(9));
        checkPaging(lv, R.id.tv_title, "S8", "注册赠送", 12, () -> addScore(9), "S9");
    }

    // --- helpers ---

    /** Draws the window as the display would each frame (Robolectric draws nothing); a pager's scroll moves on there. */
    private static boolean drawn(MainActivity main) {
        // Paints the decor view into a bitmap the size of the window; returning true lets it lead
        // a waitUntil condition with &&, so a frame is painted on every poll.
        View root = main.getWindow().getDecorView();
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        return true;
    }

    private <T extends android.app.Activity> T openFromMine(MainActivity main, int id, Class<T> type) throws Exception {
        // Opens the mine tab, taps the entry with the given id and builds the activity it started.
        showTab(main, 4).findViewById(id).performClick();
        return next(main, type);
    }

    private static void addOrders(String user, int n, String status) {
        for (int i = 1; i <= n; i++) {
            // no is the order count before adding, so ids run on from the size; user "1" gets
            // "T"+no and any other user gets "T"+(100+no).
            int no = server.orders().size();
            server.orders().add(new JSONObject().fluentPut("id", "" + (no + 1)).fluentPut("userId", user)
                    .fluentPut("orderId", "T" + (user.equals("1") ? no : 100 + no)).fluentPut("orderStatus", status)
                    .fluentPut("orderStatusStr", status.equals("yizhifu") ? "已支付" : "已完成"));
        }
    }

    private static void addScore(int i) {
        // Score records for user "1" with content "S"+i, so newer ones are told apart by their
        // title.
        server.scoreLog().add(new JSONObject().fluentPut("userId", "1").fluentPut("rechargeNum", i).fluentPut("content", "S" + i));
    }

    /**
     * A list of the server's newest-first records, total of them: the first page shows 10 from first; a fling to
     * the end appends the rest ending with last, and a pull up there keeps them; with one more record on the
     * server, a pull at the top shows page 1 again, starting with added.
     */
    private void checkPaging(ListView lv, int id, String first, String last, int total, Runnable addOne,
                             String added) throws Exception {
        // Waits for the layout to settle as well, so that the heights and scroll checks below use
        // the final rows.
        waitUntil(() -> rows(lv) == 10 && !lv.isLayoutRequested());
        assertEquals(first, column(lv, id).get(0));
        // A fast drag of 80% of the list's height flings it to its end, where the next page is
        // loaded and appended.
        drag(lv, -lv.getHeight() * 0.8f); // fling up: the list runs to its end
        waitUntil(() -> rows(lv) == total);
        assertEquals(last, column(lv, id).get(total - 1));
        // the End key (its first press marks a row) brings the last row in without a scroll; a pull up there
        // keeps every row
        for (int i = 0; i < 2; i++) {
            // Two presses: the first marks a row, the second jumps to the last row.
            lv.onKeyDown(KeyEvent.KEYCODE_MOVE_END, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MOVE_END));
        }
        // The list can no longer scroll down, so it really sits at its end before the pull.
        waitUntil(() -> !lv.canScrollVertically(1) && !lv.isLayoutRequested());
        drag(lv, -200);
        // The pull wrapper's second child is the indicator for loading more; it shows right after
        // the pull and hides when loading ends.
        View pulling = ((ViewGroup) lv.getParent()).getChildAt(1);
        assertEquals(View.VISIBLE, pulling.getVisibility());
        waitUntil(() -> pulling.getVisibility() == View.GONE);
        // The pull at the end neither drops nor repeats any row.
        assertEquals(total, rows(lv));
        addOne.run();
        // The new record is added first, so the reload below has something new to show at the top.
        drag(lv, lv.getHeight() * 0.8f); // fling down: back to the top
        waitUntil(() -> !lv.canScrollVertically(-1) && !lv.isLayoutRequested());
        drag(lv, 200); // pull
        // Only the first page of 10 remains, now starting with the new record.
        waitUntil(() -> rows(lv) == 10 && added.equals(column(lv, id).get(0)));
    }

    private static View showTab(MainActivity main, int i) throws Exception {
        // Taps the bottom tab at index i, from rl_item1 to rl_item5.
        main.findViewById(new int[]{R.id.rl_item1, R.id.rl_item2, R.id.rl_item3, R.id.rl_item4, R.id.rl_item5}[i])
                .performClick();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // A one-element array so the lambda can store the page it found and the method can return
        // it.
        View[] page = new View[1];
        waitUntil(() -> (page[0] = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView()) != null
                && page[0].isShown());
        return page[0];
    }

    private static ListView orders(ViewPager vp, int i) {
        return list(((FragmentPagerAdapter) vp.getAdapter()).getItem(i).getView());
    }

    private static ListView list(View page) {
        // Returns null for a page that does not exist yet, so waits can poll before the fragment
        // has a view.
        return page == null ? null : (ListView) page.findViewById(android.R.id.list);
    }

    private static int rows(ListView lv) {
        // -1 for a missing list makes count checks fail and retry instead of throwing.
        return lv == null ? -1 : lv.getCount() - lv.getHeaderViewsCount();
    }

    private static View row(ListView lv, int position) {
        // Subtracts the first visible position, since getChildAt indexes only the rows on screen.
        return lv.getChildAt(position + lv.getHeaderViewsCount() - lv.getFirstVisiblePosition());
    }

    /** The text of the view with the id in every record of the list, bound as the list would. */
    private static java.util.List<String> column(ListView lv, int id) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (int i = lv.getHeaderViewsCount(); i < lv.getCount(); i++) {
            // Builds a fresh row with no view to reuse for each record, so the column covers every
            // record, including those off screen.
            View v = lv.getAdapter().getView(i, null, lv);
            out.add(((android.widget.TextView) v.findViewById(id)).getText().toString());
        }
        return out;
    }

}
