/*
 * Drives three screens reached from the "me" tab: the help guide from category to document, the
 * service agreement text, and the version screen with its update check. The version test follows
 * the update dialog through a download. It grants storage permissions, taps download, runs the
 * service intent the app queued, and waits for the button to offer installation. The last line
 * builds a DownloadManager for a short host address on its own, with no assertion after it.
 */
package com.talvira.personcenter;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.talvira.common.download.DownloadManager;
import com.talvira.common.download.DownloadService;
import com.talvira.common.widget.VersionChecker;
import com.talvira.personcenter.view.personInfo.guide.GuideActivity;
import com.talvira.personcenter.view.personInfo.guide.GuideDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The help guide with its detail, the service agreement, and the version with its update check. */
public class InfoScreensTest extends PersonCenterTestBase {

    @Test
    public void guideOpensACategoryThenADocument() throws Exception {
        Activity main = openMine();
        Activity guide = open(main, "pc_main_minefragment_tv_doctorguide");
        assertTrue(guide instanceof GuideActivity);
        // Row 1 of the guide list is the 钱包与提现 category, whose first document is 如何提现.
        row(guide, "pc_guide_recyclerview", 1).performClick();
        Activity category = follow(guide);
        assertEquals("钱包与提现", category.getTitle().toString());
        assertEquals("如何提现", rowText(row(category, "pc_guide_recyclerview", 0), "pc_item_guide_tv"));
        row(category, "pc_guide_recyclerview", 0).performClick();
        Activity detail = follow(category);
        assertTrue(detail instanceof GuideDetailActivity);
        assertTrue(text(detail, "pc_guidedetail_tv_content").contains("不少于100元"));
    }

    @Test
    public void agreementShowsTheProtocolText() throws Exception {
        Activity main = openMine();
        Activity agreement = open(main, "pc_main_minefragment_tv_doctorservice");
        assertTrue(text(agreement, "pc_serviceAndPrivacy_tv_content").startsWith("服务协议及隐私政策"));
    }

    @Test
    public void versionScreenFindsTheNewerVersion() throws Exception {
        Activity main = openMine();
        Activity version = open(main, "pc_main_minefragment_tv_doctorversion");
        assertEquals("眼科助手\t1.4.2", text(version, "pc_version_tv_version_number"));
        tap(version, "pc_version_rl_check_update");
        Dialog[] update = new Dialog[1];
        // The one-slot array lets the lambda keep the dialog that shown() found.
        waitUntil(() -> (update[0] = shown(VersionChecker.UpdateDialog.class)) != null);
        assertEquals("1.4.3：修复已知问题，优化钱包页面",
                ((TextView) update[0].findViewById(id(version, "content_text_view"))).getText().toString());
        // the update file downloads from the address the backend gives, and its check offers to install it
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TextView download = (TextView) update[0].findViewById(id(version, "ok_button"));
        download.performClick();
        // Robolectric records started services instead of running them, so the recorded intent is
        // handed to a built DownloadService and handled right away, doing the download inside the
        // test.
        Robolectric.buildIntentService(DownloadService.class, shadowOf(app).getNextStartedService()).create().handleIntent();
        waitUntil(() -> download.getText().toString().equals("点击安装"));
        // a short host's address gives its downloader a base too (scheme and host)
        new DownloadManager("https://a.io/x.apk", app.getCacheDir() + "/x.apk", null);
    }
}
