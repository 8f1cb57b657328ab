/*
 * Drives the home tab and the ordering screen through the app's own views against the shared stub
 * server, then checks both what the screens show and what the server recorded in its orders, users
 * and score log. Most tests reach the ordering screen through openGoods, which finds a goods cell
 * by its text, clicks it in its grid, builds the started BuyGoodsActivity and waits for its items.
 * Some tests change server.state before startApp or startAs, so the app loads the changed data.
 * Each test relies on the base class resetting the server and the login before it runs.
 */
package com.britetor.szzj;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.ui.activity.BuyGoodsActivity;
import com.britetor.szzj.ui.activity.PubLicWebViewActivity;
import com.britetor.szzj.ui.activity.SwitchShuoshuoActivity;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The home tab, ordering a service, choosing a shuoshuo. */
public class HomeOrderTest extends AppTestBase {

    /**
     * Depth-first search in child order that returns the first TextView whose whole text equals
     * the given text, or null if there is none; the view itself is tested before its children.
     */
    static TextView withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        // The instanceof test in the loop condition makes a non-group view leave at once, before
        // the cast to ViewGroup can run.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the goods' cell on the home tab; returns the ordering screen once its items show. */
    static BuyGoodsActivity openGoods(MainActivity main, String goodsName) throws Exception {
        // The home data comes from the server on a worker thread, so the cell may not exist yet;
        // the lookup is repeated afterwards because the lambda's result is not kept.
        waitUntil(() -> withText(tab(main, 0), goodsName) != null);
        View cell = withText(tab(main, 0), goodsName);
        // Climbs from the matched text up to the grid's direct child, because performItemClick and
        // getPositionForView need the cell itself, not the TextView inside it.
        while (!(cell.getParent() instanceof GridView)) {
            cell = (View) cell.getParent();
        }
        GridView grid = (GridView) cell.getParent();
        grid.performItemClick(cell, grid.getPositionForView(cell), 0);
        // next asserts that BuyGoodsActivity was the last activity started and builds it with that
        // intent.
        BuyGoodsActivity buy = next(main, BuyGoodsActivity.class);
        // The items load after the screen is created, so callers would otherwise read or tap an
        // empty grid.
        waitUntil(() -> buy.gv_item.getChildCount() > 0);
        return buy;
    }

    @Test
    public void homeShowsServerDataReloadsAndOpensBannersAndGoods() throws Exception {
        // a category of six goods: two rows of the four-column grid
        JSONArray goods = server.state.getJSONObject("home").getJSONArray("categories")
                .getJSONObject(0).getJSONArray("goods");
        // i runs from 3 to 6, so four clones of the first goods are added, with ids "103" to "106"
        // and names 业务3 to 业务6; with the two goods already seeded, this makes the six the comment
        // above counts.
        for (int i = 3; i <= 6; i++) {
            goods.add(((JSONObject) goods.getJSONObject(0).clone()).fluentPut("id", "10" + i).fluentPut("goodsName", "业务" + i));
        }
        // An item for goods "106" with needScore 5, which the sixth goods' screen must list as
        // "10条" and "5积分".
        server.state.getJSONArray("goodsItems").add(new JSONObject().fluentPut("id", "1061").fluentPut("goodsId", "106")
                .fluentPut("goodsName", "业务6").fluentPut("itemName", "10条").fluentPut("needScore", 5));
        MainActivity main = startApp();
        waitUntil(() -> withText(tab(main, 0), "说说点赞") != null);
        View home = tab(main, 0);
        // The text sits two levels below the grid: TextView, then its cell, then the GridView.
        GridView grid = (GridView) withText(home, "说说点赞").getParent().getParent();
        // the grid is as tall as its two rows, so each of the six goods has its cell (the list scrolls to it)
        assertEquals(6, grid.getChildCount());
        // The last cell ending inside the grid's height shows that the grid is not cut short.
        assertTrue(grid.getChildAt(5).getBottom() <= grid.getHeight());
        BuyGoodsActivity sixth = openGoods(main, "业务6");
        assertEquals("业务6", sixth.title.getText().toString());
        // texts keeps only shown, non-empty text in drawing order, so this is the whole content of
        // the item grid.
        assertEquals(java.util.Arrays.asList("10条", "5积分"), texts(sixth.gv_item));
        TextView notice = (TextView) home.findViewById(R.id.tv_advance);
        assertEquals("每日签到可领10积分", notice.getText().toString());
        assertEquals(2, ((ViewGroup) home.findViewById(R.id.ll_guide_points)).getChildCount());
        // The notice changes by itself over time; waitUntil moves the looper clock on until the
        // next message appears.
        waitUntil(() -> "QQ空间类业务24小时内到账".equals(notice.getText().toString()));

        // a pull down reloads the server's data
        server.state.getJSONObject("home").getJSONArray("categories").getJSONObject(0).put("name", "QQ空间服务");
        // The category was renamed on the server just before, so the new name can only appear if
        // the pull fetches the data again.
        drag(home.findViewById(R.id.lv_main), 250);
        waitUntil(() -> withText(home, "QQ空间服务") != null);

        // banner pages alternate: the first banner has a url, the second none
        ViewPager banners = (ViewPager) home.findViewById(R.id.vp_recharge);
        ShadowActivity shadow = Shadows.shadowOf(main);
        for (int i = 0; i < banners.getChildCount(); i++) {
            View page = banners.getChildAt(i);
            page.performClick();
            // getLeft divided by the pager width gives the page's index, and %2 alternates the two
            // banners; for example, a width of 480 and a left edge of 960 give index 2, which is
            // even and so the first banner, the one with a url.
            if (page.getLeft() / banners.getWidth() % 2 == 1) {
                assertNull(shadow.peekNextStartedActivity());
            } else {
                // The intent is peeked before calling next, because next takes it off the list of
                // started activities.
                Intent intent = shadow.peekNextStartedActivity();
                PubLicWebViewActivity web = next(main, PubLicWebViewActivity.class);
                assertEquals("新用户签到送积分", ((TextView) web.findViewById(R.id.title)).getText().toString());
                assertEquals(server.baseAddress() + "/app/banner1.html", intent.getStringExtra("url"));
            }
        }

        // away from home both tickers stop; back on it they run again
        main.findViewById(R.id.rl_item4).performClick();
        // Runs the work queued by the tab switch, so that both tickers have stopped before their
        // state is recorded.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        int banner = banners.getCurrentItem();
        String shown = notice.getText().toString();
        // Ten seconds of looper time with no change to the banner or the notice shows that both
        // tickers stopped.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(banner, banners.getCurrentItem());
        assertEquals(shown, notice.getText().toString());
        main.findViewById(R.id.rl_item1).performClick();
        waitUntil(() -> banners.getCurrentItem() != banner && !shown.equals(notice.getText().toString()));

        BuyGoodsActivity buy = openGoods(main, "说说点赞");
        assertEquals("说说点赞", buy.title.getText().toString());
        assertEquals("1:    请填写正确的QQ号", ((TextView) buy.ll_notify_content.getChildAt(0)
                .findViewById(R.id.tv_notify)).getText().toString());
        // Three notice lines for this goods.
        assertEquals(3, buy.ll_notify_content.getChildCount());
        assertTrue(texts(buy.gv_item).containsAll(java.util.Arrays.asList("100个赞", "10积分", "500个赞", "40积分")));

        // nobody is logged in: refused before anything is sent
        buy.findViewById(R.id.btn_createorder).performClick();
        waitUntil(() -> "请先登录!".equals(lastToast()));
        // The server starts with one order, so a count of 1 shows that the refused order was never
        // sent.
        assertEquals(1, server.orders().size());
    }

    @Test
    public void orderDeductsTheChosenItemsScoreAndCloses() throws Exception {
        MainActivity main = startAs("openid-test");
        BuyGoodsActivity buy = openGoods(main, "空间人气");
        // startAs with "openid-test" logs in the server's user "1", which has 100 points.
        assertEquals("100", buy.tv_score.getText().toString());
        assertEquals("10001", buy.et_qqnum.getText().toString());
        assertEquals(View.GONE, buy.ll_notify.getVisibility());
        buy.gv_item.getChildAt(1).findViewById(R.id.ll_main).performClick(); // 5000人气, 80
        // The tapped item becomes selected and the first one, selected until then, loses its
        // selection; so only one item is chosen at a time.
        waitUntil(() -> buy.gv_item.getChildAt(1).findViewById(R.id.ll_main).isSelected()
                && !buy.gv_item.getChildAt(0).findViewById(R.id.ll_main).isSelected());
        assertEquals(View.VISIBLE, buy.ll_notify.getVisibility());

        buy.findViewById(R.id.btn_createorder).performClick();
        // The screen finishing is the sign that the order went through.
        waitUntil(buy::isFinishing);
        assertEquals("下单成功", lastToast());
        // 100 − 80 = 20, the price of the second item.
        assertEquals("20", server.user("1").getString("score"));
        JSONObject order = server.orders().getJSONObject(server.orders().size() - 1);
        // "1022" is the second item's id, so the order carries the chosen item, not the default
        // one.
        assertEquals("1022", order.getString("goodsItemId"));
        assertEquals(-80, server.scoreLog().getJSONObject(server.scoreLog().size() - 1).getIntValue("rechargeNum"));

        main.findViewById(R.id.rl_item5).performClick();
        waitUntil(() -> main.findViewById(R.id.tv_myscore) != null);
        // The mine tab shows the score after the deduction, not the 100 from the login.
        assertEquals("20", ((TextView) main.findViewById(R.id.tv_myscore)).getText().toString());
    }

    @Test
    public void notEnoughScoreKeepsTheScreenWithTheServersMessage() throws Exception {
        // "openid-poor" logs in user "2", who has 5 points.
        MainActivity main = startAs("openid-poor");
        BuyGoodsActivity buy = openGoods(main, "空间人气");
        buy.et_qqnum.setText("20002");
        buy.findViewById(R.id.btn_createorder).performClick();
        waitUntil(() -> "积分不足".equals(lastToast()));
        // A refusal from the server keeps the screen open and shows the server's own message.
        assertFalse(buy.isFinishing());
        assertEquals("5", server.user("2").getString("score"));
        assertEquals(1, server.orders().size());
    }

    @Test
    public void formsFollowTheGoodsTypeAndChecksSendNothing() throws Exception {
        MainActivity main = startAs("openid-test");
        BuyGoodsActivity buy = openGoods(main, "说说点赞"); // qzone: QQ form with the picker
        assertEquals(View.VISIBLE, buy.findViewById(R.id.ll_is_qq).getVisibility());
        assertEquals(View.VISIBLE, buy.btn_chose_shuosuho.getVisibility());
        // A lone space is refused like an empty field, so the QQ check ignores whitespace.
        buy.et_qqnum.setText(" ");
        buy.findViewById(R.id.btn_createorder).performClick();
        waitUntil(() -> "QQ不能为空!".equals(lastToast()));
        buy.et_qqnum.setText("10001");
        buy.findViewById(R.id.btn_createorder).performClick();
        // With a QQ number given, the next check is the shuoshuo choice, which this goods type
        // needs.
        waitUntil(() -> "请选择说说!".equals(lastToast()));

        BuyGoodsActivity visitor = openGoods(main, "真人空间访客"); // zhenren without helpUrl: QQ form, no picker
        assertEquals(View.VISIBLE, visitor.findViewById(R.id.ll_is_qq).getVisibility());
        assertEquals(View.GONE, visitor.btn_chose_shuosuho.getVisibility());

        BuyGoodsActivity link = openGoods(main, "真人链接点赞"); // zhenren with helpUrl: link form
        assertEquals(View.GONE, link.findViewById(R.id.ll_is_qq).getVisibility());
        assertEquals(View.VISIBLE, link.findViewById(R.id.ll_no_qq).getVisibility());
        link.findViewById(R.id.btn_createorder).performClick();
        waitUntil(() -> "链接不能为空!".equals(lastToast()));
        // None of the refused attempts created an order or changed the score.
        assertEquals(1, server.orders().size());
        assertEquals("100", server.user("1").getString("score"));

        link.findViewById(R.id.btn_help).performClick();
        // Peeked so the url can be read before next takes the intent.
        Intent help = Shadows.shadowOf(link).peekNextStartedActivity();
        assertEquals(server.baseAddress() + "/app/help/zhenren.html", help.getStringExtra("url"));
        PubLicWebViewActivity web = next(link, PubLicWebViewActivity.class);
        assertEquals("真人链接点赞", ((TextView) web.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void chosenShuoshuoShowsOnTheButtonAndGoesIntoTheOrder() throws Exception {
        MainActivity main = startAs("openid-test");
        BuyGoodsActivity buy = openGoods(main, "说说点赞");
        buy.btn_chose_shuosuho.performClick();
        SwitchShuoshuoActivity pick = next(buy, SwitchShuoshuoActivity.class);
        ListView list = (ListView) pick.findViewById(R.id.lv_main);
        // The stub server's shuoshuo list for this user has two entries.
        waitUntil(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Tapping a row finishes the picker at once with its result set.
        assertTrue(pick.isFinishing());
        ShadowActivity shadow = Shadows.shadowOf(pick);
        // Robolectric does not pass results between activities built this way, so the picker's
        // result code and intent are handed to the ordering screen here.
        Shadows.shadowOf(buy).receiveResult(pick.getIntent(), shadow.getResultCode(), shadow.getResultIntent());
        assertEquals("周末去爬山", buy.btn_chose_shuosuho.getText().toString());

        buy.findViewById(R.id.btn_createorder).performClick();
        waitUntil(buy::isFinishing);
        JSONObject order = server.orders().getJSONObject(server.orders().size() - 1);
        // The remark joins the QQ number, the chosen shuoshuo's text and one more field, each
        // after a '#'.
        assertEquals("#10001#周末去爬山#t1002", order.getString("remark"));
        // 100 − 10 = 90: with no item tapped, the first item is the one ordered.
        assertEquals("90", server.user("1").getString("score"));
    }
}
