/*
 * Robolectric tests that drive the account flows through the Mine tab against the test server.
 * They cover login, restoring a user from a saved openId on the splash screen, logout with cancel
 * and confirm, daily sign-in, binding a QQ number and feedback. Each test starts the app logged
 * out (startApp) or logged in with an openId (startAs). It moves between screens with next, waits
 * for asynchronous results with waitUntil, and checks toasts, screen text, MyApplication.user, the
 * "config" preferences and the server's stored data. MyApplication.user and the preferences are
 * static, shared state, so a test sets whatever it relies on.
 */
package com.britetor.szzj;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.os.SystemClock;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.SplashActivity;
import com.britetor.szzj.ui.activity.BindQQActivity;
import com.britetor.szzj.ui.activity.FeedBackActivity;
import com.britetor.szzj.ui.activity.LoginNewActivity;
import com.britetor.szzj.utils.SPUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Login, restore, logout, sign-in, bind QQ and feedback, through Mine's screens. */
public class AccountTest extends AppTestBase {

    /**
     * The application context opens the same "config" preferences file that SPUtils uses in the
     * app.
     */
    static Context ctx() {
        return RuntimeEnvironment.getApplication();
    }

    /** Opens the Mine tab and waits until its page shows. */
    static MainActivity mine(MainActivity main) throws Exception {
        main.findViewById(R.id.rl_item5).performClick();
        // The view can be missing until the Mine page is built, so it is checked for null before
        // isShown.
        waitUntil(() -> main.findViewById(R.id.imv_head_logo) != null && main.findViewById(R.id.imv_head_logo).isShown());
        return main;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The main screen comes back to the front: onRestart, onStart, onResume. */
    static void backTo(MainActivity main) {
        // The activity's private Instrumentation field is read by reflection to run the lifecycle
        // callbacks directly, as if another screen had covered main and then closed.
        Instrumentation in = ReflectionHelpers.getField(main, "mInstrumentation");
        in.callActivityOnPause(main);
        in.callActivityOnStop(main);
        in.callActivityOnRestart(main);
        in.callActivityOnStart(main);
        in.callActivityOnResume(main);
    }

    @Test
    public void loginRefusesEmptyAndWrongThenLogsInAndMineShowsTheUser() throws Exception {
        MainActivity main = mine(startApp());
        main.findViewById(R.id.imv_head_logo).performClick();
        LoginNewActivity login = next(main, LoginNewActivity.class);
        EditText name = (EditText) login.findViewById(R.id.et_username);
        EditText password = (EditText) login.findViewById(R.id.et_password);

        // Only the name is filled in; the empty password stops login before any request.
        name.setText("test");
        login.findViewById(R.id.btn_login).performClick();
        waitUntil(() -> "请输入账号和密码".equals(lastToast()));

        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server refuses the wrong password and its msg comes back as a toast, with no user
        // stored.
        waitUntil(() -> "用户名或密码错误".equals(lastToast()));
        assertNull(MyApplication.user);
        assertFalse(login.isFinishing());

        password.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the login screen, so waiting for that means the handler has
        // run.
        waitUntil(login::isFinishing);
        assertEquals("1", MyApplication.user.data.id);
        assertEquals("openid-test", SPUtils.getValue(ctx(), Constant.OPEN_ID, ""));
        assertEquals("test", SPUtils.getValue(ctx(), Constant.USER_NAME, ""));
        assertEquals("123456", SPUtils.getValue(ctx(), Constant.PASS_WORD, ""));
        // The boolean is read straight from the preferences because SPUtils has no boolean getter;
        // mode 0 is MODE_PRIVATE.
        assertTrue(ctx().getSharedPreferences("config", 0).getBoolean(Constant.IS_LOGIN, false));

        // Returning to main makes Mine read the cached user again, which fills in the name, score
        // and avatar.
        backTo(main);
        assertEquals("测试用户", text(main, R.id.tv_username));
        assertEquals("100", text(main, R.id.tv_myscore));
        String avatar = ImageLoader.getInstance().getLoadingUriForView((ImageView) main.findViewById(R.id.imv_head_logo));
        // The prefix shows that the avatar's relative path was joined to the server's base
        // address.
        assertTrue(avatar, avatar.startsWith(server.baseAddress() + "/img/logo.png"));
    }

    /** Splash with a saved openId: a known one restores the user at once, an unknown one waits the 3000 ms. */
    @Test
    public void splashRestoresAKnownOpenIdAtOnceAndWaitsForAnUnknownOne() throws Exception {
        // Two runs, a known and an unknown openId, each starting with no user and that openId
        // saved.
        for (String openId : new String[]{"openid-test", "nobody"}) {
            MyApplication.user = null;
            SPUtils.saveString(ctx(), Constant.OPEN_ID, openId);
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            long start = SystemClock.uptimeMillis();
            // The time runs from splash setup until the splash has started its next activity.
            waitUntil(() -> Shadows.shadowOf(splash).peekNextStartedActivity() != null);
            long waited = SystemClock.uptimeMillis() - start;
            next(splash, MainActivity.class);
            if (openId.equals("nobody")) {
                assertNull(MyApplication.user);
                // An unknown openId leaves the user unset and lets the full 3000 ms wait pass; a
                // known one must lead to MainActivity within 2000 ms.
                assertTrue("waited " + waited, waited >= 3000);
            } else {
                assertEquals("测试用户", MyApplication.user.data.nickName);
                assertTrue("waited " + waited, waited < 2000);
            }
        }
    }

    @Test
    public void logoutCancelKeepsTheUserAndConfirmClearsItAndOpensLogin() throws Exception {
        // The preferences are preset as after a login, so that the test can check confirm clears
        // them.
        SPUtils.saveString(ctx(), Constant.USER_NAME, "test");
        SPUtils.saveString(ctx(), Constant.PASS_WORD, "123456");
        SPUtils.saveBoolean(ctx(), Constant.IS_LOGIN, true);
        MainActivity main = mine(startAs("openid-test"));

        main.findViewById(R.id.imv_head_logo).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Cancel only closes the dialog: the user, the saved openId and the current screen all
        // stay.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertNotNull(MyApplication.user);
        assertEquals("openid-test", SPUtils.getValue(ctx(), Constant.OPEN_ID, ""));
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());

        main.findViewById(R.id.logout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.btn_sure).performClick();
        assertFalse(dialog.isShowing());
        assertNull(MyApplication.user);
        // A null default coming back proves each string key was removed, not merely emptied.
        for (String key : new String[]{Constant.OPEN_ID, Constant.USER_NAME, Constant.PASS_WORD}) {
            assertNull(SPUtils.getValue(ctx(), key, null));
        }
        assertFalse(ctx().getSharedPreferences("config", 0).getBoolean(Constant.IS_LOGIN, true));
        // Confirming the logout opens the login screen.
        next(main, LoginNewActivity.class);
    }

    @Test
    public void loggedOutSignAndBindQqAskToLogIn() throws Exception {
        MainActivity main = mine(startApp());
        main.findViewById(R.id.rl_sign).performClick();
        waitUntil(() -> "请先登录!".equals(lastToast()));
        // Logged out, the sign-in status keeps its "not signed in" text.
        assertEquals("未签到", text(main, R.id.tv_sigin));

        main.findViewById(R.id.ll_bindqq).performClick();
        BindQQActivity bind = next(main, BindQQActivity.class);
        // With no user, the QQ field starts empty.
        assertEquals("", text(bind, R.id.et_qq));
        // Clears earlier toasts so that the previous "please log in" toast can't satisfy the next
        // wait.
        ShadowToast.reset();
        bind.findViewById(R.id.btn_sure_submit).performClick();
        waitUntil(() -> "请先登录!".equals(lastToast()));
        assertFalse(bind.isFinishing());
    }

    @Test
    public void signAddsTheScoreOnceADayAndMineReadsItBackOnStart() throws Exception {
        MainActivity main = mine(startAs("openid-test"));
        assertEquals("未签到", text(main, R.id.tv_sigin));
        main.findViewById(R.id.rl_sign).performClick();
        waitUntil(() -> "已签到".equals(text(main, R.id.tv_sigin)));
        // Signing in adds 10 to the score of 100, both on screen and on the server.
        assertEquals("110", text(main, R.id.tv_myscore));
        assertEquals("110", server.user("1").getString("score"));

        main.findViewById(R.id.rl_sign).performClick();
        // A second sign-in on the same day is refused and the server score stays 110.
        waitUntil(() -> "今天已经签到过了".equals(lastToast()));
        assertEquals("110", server.user("1").getString("score"));

        backTo(main);
        // On returning, Mine first shows "not signed in" and then reads the signed-in state back
        // from the server.
        assertEquals("未签到", text(main, R.id.tv_sigin));
        waitUntil(() -> "已签到".equals(text(main, R.id.tv_sigin)));
    }

    @Test
    public void bindQqSendsTheNumberAndUpdatesTheCachedUser() throws Exception {
        MainActivity main = mine(startAs("openid-test"));
        main.findViewById(R.id.ll_bindqq).performClick();
        BindQQActivity bind = next(main, BindQQActivity.class);
        // The field starts with the cached user's QQ number.
        assertEquals("10001", text(bind, R.id.et_qq));
        bind.et_qq.setText("20002");
        bind.findViewById(R.id.btn_sure_submit).performClick();
        waitUntil(() -> bind.isFinishing() && "绑定成功!".equals(lastToast()));
        assertEquals("20002", server.user("1").getString("qq"));
        // After binding, the server and the cached MyApplication.user both hold the new number.
        assertEquals("20002", MyApplication.user.data.qq);
    }

    @Test
    public void feedbackIsStoredWithTheUserAndEmptyTextIsRefused() throws Exception {
        MainActivity main = mine(startAs("openid-test"));
        main.findViewById(R.id.ll_feedback).performClick();
        FeedBackActivity feed = next(main, FeedBackActivity.class);

        // An empty submit is refused: the screen stays open and nothing reaches the server.
        feed.findViewById(R.id.btn_sure_submit).performClick();
        waitUntil(() -> "反馈内容不能为空".equals(lastToast()));
        assertFalse(feed.isFinishing());
        assertTrue(server.feedback().isEmpty());

        feed.et_feed.setText("很好用");
        feed.findViewById(R.id.btn_sure_submit).performClick();
        waitUntil(() -> feed.isFinishing() && "提交成功,感谢您的反馈".equals(lastToast()));
        assertEquals(1, server.feedback().size());
        // The stored feedback carries the logged-in user's id "1" and the typed text.
        assertEquals("1", server.feedback().getJSONObject(0).getString("userId"));
        assertEquals("很好用", server.feedback().getJSONObject(0).getString("content"));
    }
}
