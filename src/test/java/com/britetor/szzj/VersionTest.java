/*
 * Tests the Mine tab's version check against the test server's version record. An equal version
 * only toasts. A newer one shows a dialog listing its changes. Taking the update asks for storage
 * access, then downloads to sdcard/temp.apk behind a progress dialog. In the main test the
 * download ends in a logged signature mismatch with no installer started; a missing file ends in a
 * logged HTTP 404. update is the shared path from the check to the progress dialog, and logged
 * searches the szzj log tag. The last test checks the about page's title and URL.
 */
package com.britetor.szzj;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.britetor.szzj.ui.activity.PubLicWebViewActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Mine's version check, the update download, and the about page. */
public class VersionTest extends AppTestBase {

    static boolean logged(String msg) {
        // Matches whole messages exactly, not substrings.
        return ShadowLog.getLogsForTag("szzj").stream().anyMatch(l -> l.msg.equals(msg));
    }

    @Test
    public void sameVersionAsTheManifestOnlyToasts() throws Exception {
        // The server's version is set equal to the app's own, so the check finds nothing newer.
        server.version().put("version", "1.0");
        MainActivity main = AccountTest.mine(startApp());
        main.findViewById(R.id.check_version).performClick();
        waitUntil(() -> "当前版本已是最新版本!".equals(lastToast()));
        // Not merely a closed dialog: none was created at all.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void newerVersionOffersUpdateAndTheDownloadIsRefusedForItsSignature() throws Exception {
        File apk = new File("sdcard/temp.apk");
        // Deleted first, so the exists and length checks see only this run's download.
        apk.delete();
        MainActivity main = AccountTest.mine(startApp());

        main.findViewById(R.id.check_version).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The title and the numbered lines come from the server's default version record, which
        // this test leaves unchanged.
        assertEquals("是否更新版本至1.1", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout lines = (LinearLayout) dialog.findViewById(R.id.ll_main);
        assertEquals(2, lines.getChildCount());
        assertEquals("1:  新增积分充值", ((TextView) lines.getChildAt(0)).getText().toString());
        assertEquals("2:  修复已知问题", ((TextView) lines.getChildAt(1)).getText().toString());
        // Cancel closes the dialog without downloading anything.
        dialog.findViewById(R.id.btn_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(apk.exists());

        // without storage access the download waits for the grant
        Dialog refused = update(main);
        waitUntil(() -> !refused.isShowing());
        // Storage is checked as the second entry, index 1, of the last permission request.
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, Shadows.shadowOf(main).getLastRequestedPermission().requestedPermissions[1]);
        assertFalse(apk.exists());

        // From here on, the next update goes straight to the download.
        grantStorage();
        Dialog progress = update(main);

        // The download runs to its end, leaving 20480 bytes in the file. The install is still
        // refused, the log line is written and the progress dialog closes.
        waitUntil(() -> logged("安装包签名不一致,已取消安装") && !progress.isShowing());
        assertEquals(20480, apk.length());
        ProgressBar bar = (ProgressBar) progress.findViewById(R.id.pb_jindu);
        String percent = ((TextView) progress.findViewById(R.id.tv_jindu)).getText().toString();
        // The label shows the bar's value with a percent sign, for example 37 gives "37%".
        assertEquals(bar.getProgress() + "%", percent);
        // A value above 0 shows at least one partial step reached the dialog before it closed.
        assertTrue(percent, bar.getProgress() > 0 && bar.getProgress() < 100);
        // Every started activity is drained, not only the last, and none may be a VIEW intent.
        for (Intent i; (i = Shadows.shadowOf(main).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_VIEW, i.getAction()); // the installer is never opened
        }
    }

    @Test
    public void aFailedDownloadClosesItsProgress() throws Exception {
        // A path the server doesn't serve, which gives the 404 logged below.
        server.version().put("downloadUrl", "/app/download/missing.apk");
        grantStorage();
        Dialog progress = update(AccountTest.mine(startApp()));
        waitUntil(() -> logged("下载失败!HTTP 404") && !progress.isShowing());
    }

    private static void grantStorage() {
        // Granted on the application's shadow, so the download starts without asking.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Checks the version and takes the update; returns the download's progress dialog. */
    private static Dialog update(MainActivity main) throws Exception {
        // The dialog from before the click is kept, so the wait can tell the new update dialog
        // from it.
        Dialog before = ShadowDialog.getLatestDialog();
        main.findViewById(R.id.check_version).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("执行更新", ((TextView) update.findViewById(R.id.btn_sure)).getText().toString());
        // Confirming closes the update dialog and shows the progress dialog, which is then the
        // latest one.
        update.findViewById(R.id.btn_sure).performClick();
        assertFalse(update.isShowing());
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        return progress;
    }

    @Test
    public void aboutOpensTheServersAboutPage() throws Exception {
        MainActivity main = AccountTest.mine(startApp());
        main.findViewById(R.id.about).performClick();
        PubLicWebViewActivity about = next(main, PubLicWebViewActivity.class);
        assertEquals("关于我们", ((TextView) about.findViewById(R.id.title)).getText().toString());
        // The expected URL is the server's base address plus the about path with appkey=szzj, as
        // last loaded by the WebView.
        assertEquals(server.baseAddress() + "/app/about.html?appkey=szzj",
                Shadows.shadowOf((WebView) about.findViewById(R.id.wv_main)).getLastLoadedUrl());
    }
}
