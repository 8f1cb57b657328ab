package com.britetor.szzj;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.server.ShopServer;
import com.britetor.szzj.ui.SplashActivity;
import com.britetor.szzj.utils.SPUtils;
import com.britetor.szzj.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app under Robolectric against one stub server for the whole run; its state is reset before each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * One server serves every test in the run. It is started on first use, and its state is reset
     * before each test.
     */
    protected static ShopServer server;

    @Before
    public void startServer() {
        if (server == null) {
            server = ShopServer.start(0);
            // Constant reads this when it loads, so it is set before any screen runs.
            System.setProperty("szzj.base.address", server.baseAddress());
        }
        // The server is shared, so data changed by an earlier test is cleared before each test
        // starts.
        server.reset();
        // These static fields outlive a single test, so the login and pay listener are cleared
        // here.
        MyApplication.user = null;
        WXPayEntryActivity.setOnWXDismissListener(null);
        // Frames come every 16 ms of the test clock, so animations end as the clock moves on.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
    }

    /** Idles the main looper until the condition holds, letting worker threads answer in between. */
    protected static void waitUntil(Callable<Boolean> condition) throws Exception {
        ShadowLooper main = Shadows.shadowOf(Looper.getMainLooper());
        // At most 300 rounds of 16 ms test clock plus 20 ms real sleep, which is about 4.8 s of
        // test time and 6 s of wall time. The sleep lets server replies on worker threads arrive.
        for (int i = 0; i < 300; i++) {
            main.idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        // The condition is checked once more so that a timeout fails with this message.
        assertTrue("timed out waiting", condition.call());
    }

    /** Starts the app as a launcher would: SplashActivity, then the screen it opens once its delay is over. */
    protected static MainActivity startApp() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        waitUntil(() -> {
            // Each round moves the clock 100 ms more, 116 ms in all, so the splash delay runs out
            // in a few rounds.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return Shadows.shadowOf(splash).peekNextStartedActivity() != null;
        });
        return next(splash, MainActivity.class);
    }

    /** Starts the app with a saved login, which SplashActivity restores from the server. */
    protected static MainActivity startAs(String openId) throws Exception {
        SPUtils.saveString(RuntimeEnvironment.getApplication(), Constant.OPEN_ID, openId);
        MainActivity main = startApp();
        // A saved open id must lead to a restored user, or every later login-based check would be
        // meaningless.
        assertTrue(MyApplication.user != null);
        return main;
    }

    /** The view of the main screen's page i. */
    protected static View tab(MainActivity main, int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        // The fragment's view is null until the page has been created, so callers may have to wait
        // for it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** A quick finger drag by (dx, dy) pixels in 20 ms (a list's goes through its pull wrapper), as a touch screen sends it. */
    protected static void drag(View target, float dx, float dy) {
        // A list's events go to its parent so the pull wrapper can intercept the drag before the
        // list scrolls.
        View v = target instanceof ListView ? (View) target.getParent() : target;
        long t = SystemClock.uptimeMillis();
        // A leftward drag starts at 90% of the width so it stays on the view. For example, on a
        // 480 px view with dx = -384, the finger moves from 432 to 48.
        float x = v.getWidth() * (dx < 0 ? 0.9f : 0.5f), y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Five moves 4 ms apart, each covering one fifth of the distance. For dy = 250 that is 50
        // px every 4 ms, fast enough to count as a fling.
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 4 * i, MotionEvent.ACTION_MOVE, x + dx * i / 5, y + dy * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
    }

    /**
     * Vertical only. A positive dy drags down (a pull), a negative dy drags up.
     */
    protected static void drag(View target, float dy) {
        drag(target, 0, dy);
    }

    /** Creates the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        // This call consumes the intent, so a later call sees the activity started after it.
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started, got " + intent,
                intent != null && type.getName().equals(intent.getComponent().getClassName()));
        // setup() runs the activity through create, start and resume, as the system would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts of every TextView on screen under the view, in drawing order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // Views that are hidden, or fully clipped or scrolled out of the window, add nothing, and
        // neither do their children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return out;
        }
        // Empty texts are left out, so the list holds only what a user can read.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
