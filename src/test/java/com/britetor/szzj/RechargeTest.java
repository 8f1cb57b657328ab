/*
 * Drives the score-recharge screen from two entrances. From the Mine tab with no login, picking a
 * package only toasts. From the goods-ordering screen, logged in by openid, picking one records an
 * unpaid payment on the test server, and WXPayEntryActivity reports a cancel and finishes. The
 * second test then waits for MyApplication.user to be replaced and checks the score on screen and
 * on the server.
 */
package com.britetor.szzj;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.entity.UserInfoEntity;
import com.britetor.szzj.ui.activity.BuyGoodsActivity;
import com.britetor.szzj.ui.activity.RechargeScoreActivity;
import com.britetor.szzj.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Shadows;

import java.util.Arrays;

import static com.britetor.szzj.HomeOrderTest.openGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Recharging score and WeChat's pay result (the stand-in answers unpaid). */
public class RechargeTest extends AppTestBase {

    static ListView packages(RechargeScoreActivity recharge) throws Exception {
        ListView list = (ListView) recharge.findViewById(R.id.lv_main);
        // The rows load after the activity starts, so clicks wait for all three. Three matches the
        // three packages whose names and prices the first test checks.
        waitUntil(() -> list.getChildCount() == 3);
        return list;
    }

    @Test
    public void mineListsThePackagesAndRefusesNobody() throws Exception {
        MainActivity main = startApp();
        main.findViewById(R.id.rl_item5).performClick();
        // The fragment behind tab index 4, the fifth tab, only exists once the click has taken
        // effect, so it is polled for.
        waitUntil(() -> tab(main, 4) != null);
        tab(main, 4).findViewById(R.id.rl_recharge).performClick();
        RechargeScoreActivity recharge = next(main, RechargeScoreActivity.class);
        ListView list = packages(recharge);
        assertTrue(texts(list).containsAll(Arrays.asList("100积分", "10元", "500积分", "45元", "1000积分", "80元")));

        // No user is logged in, so the only outcome is the login toast. No payment reaches the
        // server and no further screen is started.
        list.performItemClick(list.getChildAt(0), 0, 0);
        waitUntil(() -> "请先登录!".equals(lastToast()));
        assertEquals(0, server.payments().size());
        assertNull(Shadows.shadowOf(recharge).peekNextStartedActivity());
    }

    @Test
    public void payingFromOrderingEndsUnpaidAndReloadsTheUser() throws Exception {
        MainActivity main = startAs("openid-test");
        BuyGoodsActivity buy = openGoods(main, "空间人气");
        buy.findViewById(R.id.rl_recharge).performClick(); // 获取积分
        RechargeScoreActivity recharge = next(buy, RechargeScoreActivity.class);
        ListView list = packages(recharge);
        UserInfoEntity before = MyApplication.user;
        // The second package. The server's payment record below gives it paymentProduct "2".
        list.performItemClick(list.getChildAt(1), 1, 1);
        // A started activity shows the payment request has returned, so the server's payments are
        // read only after this point.
        waitUntil(() -> Shadows.shadowOf(recharge).peekNextStartedActivity() != null);

        JSONObject payment = server.payments().getJSONObject(0);
        assertEquals("unpaid", payment.getString("status"));
        assertEquals("2", payment.getString("paymentProduct"));
        WXPayEntryActivity pay = next(recharge, WXPayEntryActivity.class);
        assertEquals("支付取消", ((TextView) pay.findViewById(R.id.tv_result)).getText().toString());
        assertTrue(pay.isFinishing());
        // the ordering screen's listener reloads the user from the server and shows the score
        waitUntil(() -> MyApplication.user != before);
        // An unpaid payment leaves the score at 100, both on the reloaded ordering screen and in
        // the server's user record.
        assertEquals("100", buy.tv_score.getText().toString());
        assertEquals("100", server.user("1").getString("score"));
    }
}
