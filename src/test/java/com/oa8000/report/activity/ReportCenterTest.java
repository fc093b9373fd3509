/*
 * Robolectric test for the report centre opened from a portal link whose module is report. The
 * server answers a listing with one folder and one report, plus a URL lookup. The test opens the
 * report and checks that the web screen gets that URL and that the lookup was sent the report's
 * path. It then enters the folder and goes back to the root. Each listing request's first
 * parameter is the folder id, empty for the root, and the breadcrumb and back control follow the
 * current folder.
 */
package com.oa8000.report.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.baobiao.activity.CommonVebViewActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The report centre the portal opens: folders are walked into and back, and a report opens its
 * address, which the server gives for the report's path, in the web screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportCenterTest {

    @Rule
    public OaServer server = new OaServer();

    @Test
    public void foldersAreWalkedAndReportOpensItsAddress() throws Exception {
        signIn();
        // The same answer serves every listing, root or folder, so the breadcrumb and request
        // parameters are what tell the levels apart.
        server.answer("fileService.fetchDirAndFileListForPage", "{\"pageCount\":1,\"PageList\":["
                + "{\"id\":\"d1\",\"name\":\"财务\",\"is_dir\":1},{\"id\":\"r1\",\"name\":\"月报\",\"is_dir\":0,\"path\":\"/report/month.cpt\"}]}");
        String address = App.BASE_DOMAIN + "/report/view?id=r1";
        server.answer("fileService.getReportUrl", "{\"url\":\"" + address + "\"}");
        ReportCenterActivity reports = open(portal("{\"module\":\"report\"}"));
        awaitText(reports, "月报");
        // The root breadcrumb and the root request, with an empty folder id, are checked before
        // any click.
        awaitText(reports, "[报表中心>]");
        assertEquals("", server.params("fileService.fetchDirAndFileListForPage").get(0).getString(0));

        ListView rows = reports.findViewById(R.id.report_list);
        // A pause before each item click keeps it from counting as a quick repeat of the previous
        // tap.
        pause();
        // List positions are offset by one from the answer's order: 1 is the folder d1 and 2 is
        // the report r1.
        shadowOf(rows).performItemClick(2);
        OaServer.await(() -> shadowOf(reports).peekNextStartedActivity() != null);
        Intent web = shadowOf(reports).getNextStartedActivity();
        assertEquals(CommonVebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(address, web.getStringExtra("url"));
        // The URL lookup is sent the report's path, not its id.
        assertEquals("/report/month.cpt", server.params("fileService.getReportUrl").get(0).getString(0));

        pause();
        shadowOf(rows).performItemClick(1);
        awaitText(reports, "报表中心>财务>");
        // Entering the folder requests its listing with id d1 as the second listing call.
        assertEquals("d1", server.params("fileService.fetchDirAndFileListForPage").get(1).getString(0));
        reports.findViewById(R.id.current_path_back).performClick();
        awaitText(reports, "[报表中心>]");
        // Going back requests the root again with an empty id as the third call, and hides the
        // back control.
        assertEquals("", server.params("fileService.fetchDirAndFileListForPage").get(2).getString(0));
        assertEquals(View.GONE, reports.findViewById(R.id.current_path_back).getVisibility());
    }
}
