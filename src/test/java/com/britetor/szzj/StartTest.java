/*
 * Covers start-up. The first test checks the splash delay before MainActivity and that home shows
 * the first category from the test server's state. The second checks the bottom tabs' selected
 * icons and labels while clicking and swiping the pager. The third checks that a saved openid
 * whose user lookup returns text that is not JSON still reaches home with no user. The first test
 * advances the main looper by hand to bound the delay.
 */
package com.britetor.szzj;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.britetor.szzj.application.Constant;
import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.SplashActivity;
import com.britetor.szzj.utils.SPUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class StartTest extends AppTestBase {

    @Test
    public void splashWithoutLoginOpensHomeWithServerCategoriesAfterItsDelay() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After 2900 ms of looper time nothing has started. A further 200 ms, 3100 in all, must
        // start MainActivity, which puts the delay between the two.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertNull(Shadows.shadowOf(splash).peekNextStartedActivity());
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        MainActivity main = next(splash, MainActivity.class);
        // The splash must be finishing once it has handed over to MainActivity.
        assertTrue(splash.isFinishing());

        View root = main.getWindow().getDecorView();
        waitUntil(() -> root.findViewById(R.id.tv_category_name) != null);
        List<String> shown = texts(root);
        // The expected texts are read from the server's own state: the first category's name and
        // its first goods' name.
        JSONObject first = server.state.getJSONObject("home").getJSONArray("categories").getJSONObject(0);
        assertTrue(shown.toString(), shown.contains(first.getString("name")));
        assertTrue(shown.toString(), shown.contains(first.getJSONArray("goods").getJSONObject(0).getString("goodsName")));
    }

    @Test
    public void eachTabSelectsItsPageAndMarksOnlyItsIconAndLabel() throws Exception {
        MainActivity main = startApp();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
        int[] tabs = {R.id.rl_item1, R.id.rl_item2, R.id.rl_item3, R.id.rl_item4, R.id.rl_item5};
        View[] icons = {main.imv_item1, main.imv_item2, main.imv_item3, main.imv_item4, main.imv_item5};
        View[] labels = {main.tv_item1, main.tv_item2, main.tv_item3, main.tv_item4, main.tv_item5};
        // Tabs are clicked out of order, so each click must clear whichever tab was marked before,
        // not only a neighbour.
        for (int tab : new int[]{4, 2, 0, 3, 1}) {
            main.findViewById(tabs[tab]).performClick();
            assertEquals(tab, pager.getCurrentItem());
            for (int i = 0; i < tabs.length; i++) {
                assertEquals(i == tab, icons[i].isSelected());
                assertEquals(i == tab, labels[i].isSelected());
            }
        }
        // The swipe distance is taken from the pager's width, so the drag waits until no layout is
        // pending.
        waitUntil(() -> !pager.isLayoutRequested());
        // The last click left tab 1 selected. A drag of 80% of the width to the right returns to
        // page 0.
        drag(pager, pager.getWidth() * 0.8f, 0); // a swipe back to home marks its tab too
        assertEquals(0, pager.getCurrentItem());
        for (int i = 0; i < tabs.length; i++) {
            assertEquals(i == 0, icons[i].isSelected());
            assertEquals(i == 0, labels[i].isSelected());
        }
        // With home selected, view_main must be GONE.
        assertEquals(View.GONE, main.findViewById(R.id.view_main).getVisibility());
    }

    @Test
    public void savedLoginTheServerCannotAnswerStillOpensHome() throws Exception {
        // The page served for /app/getUserByOpenId becomes text that is not JSON, so the saved
        // login's user lookup cannot be read.
        server.state.getJSONObject("pages").put("/app/getUserByOpenId", "not json");
        SPUtils.saveString(RuntimeEnvironment.getApplication(), Constant.OPEN_ID, "openid-test");
        startApp();
        // startApp still reaches home, and no user is set.
        assertNull(MyApplication.user);
    }
}
