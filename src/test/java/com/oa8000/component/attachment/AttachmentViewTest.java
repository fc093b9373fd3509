/*
 * Drives an AttachmentView that holds a picture and a text file, hosted on a DateAndTimeActivity,
 * against the OaServer fake. Tapping a row calls fileService.getFilePreviewPath with the file id,
 * and the reply decides the viewer: a url opens viewPictureActivity and a fileContent opens
 * viewContentActivity. Each viewer is then built from the started intent to check what it shows.
 * The PDF test opens PdfActivity directly with an address expected to fail loading.
 */
package com.oa8000.component.attachment;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.Screens;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.viewPictrue.viewPictureActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A trace record's attachment list: a tapped attachment asks the server for its preview and
 * opens the matching viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class AttachmentViewTest {

    /**
     * The rule lets each test script replies with answer and read the sent parameters with params,
     * keyed by service method name.
     */
    @Rule
    public OaServer server = new OaServer();

    private DateAndTimeActivity screen;
    private AttachmentView attachments;

    @Before
    public void show() throws Exception {
        OaServer.signIn("u1", "张三");
        // The activity is only a host for the attachment view; it is started with the date extra
        // it reads.
        screen = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
        attachments = new AttachmentView(screen);
        List<FileModel> files = new ArrayList<>();
        files.add(file("f1", "合同.png", "png"));
        files.add(file("f2", "说明.txt", "txt"));
        // Row order follows this list: row 0 is the picture and row 1 is the text file.
        attachments.setFileModelList(files);
    }

    private static FileModel file(String id, String name, String type) {
        FileModel file = new FileModel();
        file.setFileId(id);
        file.setFileName(name);
        file.setFileType(type);
        return file;
    }

    /**
     * Returns the intent of the viewer started by tapping a row. The pause lets the click pass
     * SingleClickSync, and the wait covers the preview request, which finishes asynchronously.
     */
    private Intent tap(int row) throws InterruptedException {
        ListView list = attachments.findViewById(R.id.attachment_showall);
        assertEquals(2, list.getAdapter().getCount());
        Screens.pause();
        shadowOf(list).performItemClick(row);
        OaServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent, while the peek inside the wait leaves it in
        // place.
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void pictureOpensTheViewerWithItsSaveMenu() throws Exception {
        server.answer("fileService.getFilePreviewPath", "{\"url\":\"/preview/f1.png\"}");
        Intent viewer = tap(0);
        assertEquals(viewPictureActivity.class.getName(), viewer.getComponent().getClassName());
        // The relative preview path is joined to App.BASE_DOMAIN, so "/preview/f1.png" becomes
        // BASE_DOMAIN + "/preview/f1.png".
        assertEquals(App.BASE_DOMAIN + "/preview/f1.png", viewer.getStringExtra("URL"));
        // The first parameter of the call is the tapped file's id.
        assertEquals("f1", server.params("fileService.getFilePreviewPath").get(0).getString(0));

        viewPictureActivity picture = Robolectric.buildActivity(viewPictureActivity.class, viewer).setup().get();
        NavigationDetail top = picture.findViewById(R.id.my_bigImage_top);
        assertNotNull(Screens.withText(top, "图片"));
        // The right part of the title bar opens a dialog menu; its list is laid out before the
        // search so that its rows exist as child views.
        Screens.click(top.findViewById(R.id.navigation_right_part_layout));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ListView items = Screens.laidOut(Screens.first(menu.getWindow().getDecorView(), ListView.class));
        assertNotNull(Screens.withText(items, "下载并保存图片"));
    }

    @Test
    public void textOpensTheContentViewer() throws Exception {
        // The content is sent encoded with the app's replaceSpecialDexAndEncode, and the viewer is
        // expected to receive the decoded text.
        server.answer("fileService.getFilePreviewPath", "{\"fileContent\":\"" + com.oa8000.base.common.OaBaseTools.replaceSpecialDexAndEncode("第一条") + "\"}");
        Intent viewer = tap(1);
        assertEquals(viewContentActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals("第一条", viewer.getStringExtra("content"));

        viewContentActivity content = Robolectric.buildActivity(viewContentActivity.class, viewer).setup().get();
        WebView web = content.findViewById(R.id.view_content_web);
        // The text reaches the WebView through loadDataWithBaseURL.
        assertEquals("第一条", shadowOf(web).getLastLoadDataWithBaseURL().data);
        assertNotNull(Screens.withText(content.findViewById(R.id.view_content_top), "预览"));
    }

    /** A PDF that cannot be fetched is reported, and the screen stays for the user to leave. */
    @Test
    public void unreadablePdfIsReported() throws Exception {
        PdfActivity pdf = Robolectric.buildActivity(PdfActivity.class,
                new Intent().putExtra("url", App.BASE_DOMAIN + "/files/missing.pdf")).setup().get();
        // The fetch finishes asynchronously, so the test waits for the failure toast before
        // checking the screen.
        OaServer.await(() -> "读取文件失败".equals(ShadowToast.getTextOfLatestToast()));
        // The loading indicator is expected to be gone once the failure is reported.
        assertEquals(View.GONE, pdf.findViewById(R.id.pdf_loading).getVisibility());
    }
}
