/*
 * Exercises the score shop's CategoryFragment, added on its own to MainActivity's content view,
 * and the product screen it opens. It checks the category bar's selection, the product list at two
 * per row, row taps, a category switch and a pull to refresh. A second test calls c, a and b on f.
 * It then checks that both messages reach logcat but only the first reaches openSDK.log, found on
 * external storage or else in the app's files folder. selected reads the first two category cells'
 * selected state.
 */
package com.britetor.szzj;

import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.britetor.szzj.application.MyApplication;
import com.britetor.szzj.ui.activity.ProductActivity;
import com.britetor.szzj.ui.fragment.CategoryFragment;
import com.tencent.open.a.f;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The score shop fragment, the product screen and the QQ SDK's log. */
public class ShopTest extends AppTestBase {

    @Test
    public void shopShowsACategorysProductsAndOpensOne() throws Exception {
        MainActivity main = startApp();
        CategoryFragment shop = new CategoryFragment();
        // Adding the fragment straight into android.R.id.content puts it on screen without the
        // home tabs around it.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commit();
        waitUntil(() -> shop.getView() != null && texts(shop.getView()).contains("蓝牙耳机"));
        View root = shop.getView();
        // The bar is two levels inside rv_top. With the RecyclerView stub, child 0 is the scroller
        // and its child 0 is the LinearLayout holding the item views.
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) root.findViewById(R.id.rv_top)).getChildAt(0)).getChildAt(0);
        assertEquals(asList("数码", "生活"), texts(bar));
        // The first category starts selected and its products are the ones loaded.
        assertEquals(asList(true, false), selected(bar));
        assertTrue(texts(root).containsAll(asList("蓝牙耳机", "99元", "199元", "充电宝", "69元", "129元")));
        ListView lv = (ListView) root.findViewById(android.R.id.list);
        assertEquals(2, lv.getCount() - lv.getHeaderViewsCount()); // 3 products, two a row
        // The adapter builds the last row afresh. With three products its right cell, ll_item2,
        // has no product and is INVISIBLE, so it keeps its space rather than collapsing.
        View last = lv.getAdapter().getView(lv.getCount() - 1, null, lv);
        assertEquals(View.INVISIBLE, last.findViewById(R.id.ll_item2).getVisibility());
        // a tap on a row beside its cells opens the row's left product; one on the category bar's header opens nothing
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        assertNull(Shadows.shadowOf(main).peekNextStartedActivity());
        // Child 3 comes after the refresh header, the category bar header and the first row. It is
        // the second row, whose left cell holds the third product, 数据线.
        lv.performItemClick(lv.getChildAt(3), 3, 0);
        ProductActivity third = next(main, ProductActivity.class);
        waitUntil(() -> texts(third.getWindow().getDecorView()).containsAll(asList("数据线", "1米编织线", "15元")));

        // Tapping the second category reloads the list with its products and moves the selection
        // to it.
        bar.getChildAt(1).performClick();
        waitUntil(() -> texts(root).contains("保温杯"));
        assertEquals(asList(false, true), selected(bar));
        assertFalse(texts(root).contains("蓝牙耳机"));
        assertTrue(texts(root).containsAll(asList("保温杯", "49元", "89元", "折叠伞", "35元", "59元")));

        // findViewById returns the first ll_item2 in the tree. That is the first row's right cell,
        // here 折叠伞.
        root.findViewById(R.id.ll_item2).performClick();
        ProductActivity product = next(main, ProductActivity.class);
        waitUntil(() -> texts(product.getWindow().getDecorView()).containsAll(asList("折叠伞", "晴雨两用", "35元", "59元")));

        drag(lv, 200); // pull: the refreshing row (the list's first header) shows until the refresh completes
        // The list's first child is the header frame that PullToRefreshListView adds, and the
        // refreshing row sits inside it.
        View refreshing = ((ViewGroup) lv.getChildAt(0)).getChildAt(0);
        assertEquals(View.VISIBLE, refreshing.getVisibility());
        // The row hides again only once the fragment's refresh calls onRefreshComplete, which sets
        // it GONE.
        waitUntil(() -> refreshing.getVisibility() == View.GONE);
    }

    @Test
    public void sdkLogGoesToLogcatAndItsLevelsToTheFile() throws Exception {
        f.c("ShopTest", "info line");
        f.a("ShopTest", "verbose line"); // verbose is outside the file's mask
        f.b();
        List<ShadowLog.LogItem> logcat = ShadowLog.getLogsForTag("ShopTest");
        // The first message reaches logcat at INFO level. The second also reaches logcat, even
        // though the file leaves it out.
        assertEquals(Log.INFO, logcat.get(0).type);
        assertEquals("info line", logcat.get(0).msg);
        assertEquals("verbose line", logcat.get(1).msg);

        String name = "Tencent/openSDK_LOG/openSDK.log";
        File file = new File(Environment.getExternalStorageDirectory(), name);
        // The log file is looked for on external storage first, then in the app's files folder.
        if (!file.exists()) {
            file = new File(MyApplication.mContext.getFilesDir(), name);
        }
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        // lastIndexOf picks the latest header and info line, so lines already in the file from
        // earlier runs don't count. The info line must come after that header.
        int header = text.lastIndexOf("openSDK_LOG: com.britetor.szzj "), info = text.lastIndexOf("ShopTest: info line");
        // The whole file text is the failure message, so a failure shows what was written.
        assertTrue(text, header >= 0 && info > header);
        assertFalse(text.contains("verbose line"));
    }

    /**
     * Only the first two cells are read, matching the two categories the test knows.
     */
    private static List<Boolean> selected(ViewGroup bar) {
        return asList(bar.getChildAt(0).findViewById(R.id.tv_name).isSelected(),
                bar.getChildAt(1).findViewById(R.id.tv_name).isSelected());
    }
}
