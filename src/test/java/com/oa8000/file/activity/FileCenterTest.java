/*
 * Drives the file centre and the screens it starts under Robolectric, against a scripted OaServer.
 * setUp grants one file right, scripts the manager list, the directory tree, the module list and a
 * three-row listing, then opens module 1 through a portal intent. Each test acts on rows of the
 * file_list view and checks either the intent the centre started or the parameters it sent.
 * server.params gives one JSONArray per call in call order, so tests both index and wait on the
 * call count. Screens opened from the centre are given their own answers before open() creates
 * them.
 */
package com.oa8000.file.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.oa8000.android_8.R;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.component.attachment.viewContentActivity;
import com.oa8000.report.activity.ReportCenterActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.awaitToast;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.tapCreate;
import static com.oa8000.information.InfoTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file centre the portal opens: module tabs and folders, files opened by their kind (archive
 * view, preview, the folder's download right), rename and log from a row's swipe menu, and a new
 * folder from the create menu.
 */
@RunWith(RobolectricTestRunner.class)
public class FileCenterTest {

    /**
     * The same listing serves every fetchDirAndFileList call: position 0 is folder d1, 1 a zip
     * archive and 2 a text file, and tests click by these positions.
     */
    static final String ROWS = "[{\"is_dir\":1,\"id\":\"d1\",\"name\":\"制度\",\"updatePermissionFlg\":true},"
            + "{\"is_dir\":0,\"id\":\"f1\",\"name\":\"汇编.zip\",\"linkType\":\"zip\",\"size\":100},"
            + "{\"is_dir\":0,\"id\":\"f2\",\"name\":\"说明.txt\",\"linkType\":\"txt\",\"size\":12}]";

    /**
     * One answer per method name keeps serving repeated calls, which is why browsing into d1 and
     * back shows ROWS again.
     */
    @Rule
    public OaServer server = new OaServer();

    private FileCenterActivity centre;
    private ListView rows;

    @Before
    public void setUp() throws Exception {
        signIn("FUNCFile0106");
        // The download test relies on the signed-in user not being in this manager list, so the
        // folder's own right decides.
        server.answer("fileService.getFileManager", "{\"fileManager\":\"u10;\"}");
        // Root r1 grants download, so files at the module root open; folder d1 in ROWS carries no
        // downloadPermissionFlg, so the same file inside it is refused.
        server.answer("fileService.fetchDirTreeList", "[{\"commonDirId\":\"r1\",\"downloadPermissionFlg\":true,\"updatePermissionFlg\":true}]");
        // Module types 1 and 6 map to roots r1 and r6; the tab bar adds a report-centre tab after
        // them at navigation position 2.
        server.answer("fileService.fetchDirListForOtherSave", "[{\"name\":\"公共文档\",\"moduleName\":1,\"rootId\":\"r1\"},"
                + "{\"name\":\"共享文档\",\"moduleName\":6,\"rootId\":\"r6\"}]");
        server.answer("fileService.fetchDirAndFileList", ROWS);
        openModule(1);
    }

    /**
     * Blocks until the text-file row is drawn, so callers can click rows at once; a second call
     * replaces centre and rows.
     */
    private void openModule(int module) throws Exception {
        centre = open(portal("{\"module\":\"file\",\"type\":" + module + "}"));
        rows = centre.findViewById(com.velvaza.ezchat.R.id.file_list);
        awaitText(centre, "说明.txt");
    }

    @Test
    public void portalOpensModuleRootAndFoldersAreBrowsed() throws Exception {
        String shown = texts(centre.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[公共文档>]") && shown.contains("[公共文档][共享文档][报表中心]"));
        // The root listing sends an empty folder id and the module type; inside a folder the id is
        // sent with -1 as the type.
        JSONArray root = server.params("fileService.fetchDirAndFileList").get(0);
        assertEquals("", root.getString(0));
        assertEquals(1, root.getInt(1));

        pause();
        shadowOf(rows).performItemClick(0);
        awaitText(centre, "公共文档>制度>");
        JSONArray folder = server.params("fileService.fetchDirAndFileList").get(1);
        assertEquals("d1", folder.getString(0));
        assertEquals(-1, folder.getInt(1));

        // Back issues a third listing request, and the wait on the count comes before the
        // breadcrumb check so the old folder text cannot satisfy it.
        centre.findViewById(R.id.current_path_back).performClick();
        OaServer.await(() -> server.params("fileService.fetchDirAndFileList").size() == 3);
        awaitText(centre, "[公共文档>]");

        // 报表中心页签
        shadowOf((ListView) centre.findViewById(R.id.navigation_list_view)).performItemClick(2);
        // The report tab starts another activity and finishes the centre instead of loading a
        // listing.
        assertEquals(ReportCenterActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
        assertTrue(centre.isFinishing());
    }

    @Test
    public void filesOpenByKindAndNeedTheFolderDownloadRight() throws Exception {
        pause();
        // The zip row starts the archive viewer synchronously, so no wait is needed, unlike the
        // text row, which goes through a preview request first.
        shadowOf(rows).performItemClick(1);
        Intent zip = shadowOf(centre).getNextStartedActivity();
        assertEquals(FileZipViewActivity.class.getName(), zip.getComponent().getClassName());
        assertEquals("f1", zip.getStringExtra("fileId"));

        // The content is encoded with the app's replaceSpecialDexAndEncode; the later extra
        // assertion checks the centre decodes it back to plain text.
        server.answer("fileService.getFilePreviewPath", "{\"fileContent\":\"" + OaBaseTools.replaceSpecialDexAndEncode("第一条") + "\"}");
        pause();
        shadowOf(rows).performItemClick(2);
        OaServer.await(() -> shadowOf(centre).peekNextStartedActivity() != null);
        Intent preview = shadowOf(centre).getNextStartedActivity();
        assertEquals(viewContentActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals("第一条", preview.getStringExtra("content"));
        // Parameter 0 carries the row's id and parameter 2 its linkType.
        JSONArray asked = server.params("fileService.getFilePreviewPath").get(0);
        assertEquals("f2", asked.getString(0));
        assertEquals("txt", asked.getString(2));

        // 文件夹"制度"没有下载权限, 也不是文档管理员
        pause();
        shadowOf(rows).performItemClick(0);
        awaitText(centre, "公共文档>制度>");
        pause();
        // In d1 the listing is again ROWS, so position 2 is the same text file; the preview call
        // count staying at 1 shows the refusal happens before any request.
        shadowOf(rows).performItemClick(2);
        awaitToast("没有下载权限");
        assertEquals(1, server.params("fileService.getFilePreviewPath").size());
    }

    @Test
    public void archiveViewWalksIntoFoldersAndBack() throws Exception {
        // The viewer first asks for the archive's extracted path, then lists that path; each
        // folder click lists the folder's own path.
        server.answer("fileService.getViewZipFilePath", "{\"path\":\"/zip/f1\"}");
        server.answer("fileService.fetchViewFileList", "[{\"isDir\":true,\"name\":\"附件\",\"path\":\"/zip/f1/附件\"},"
                + "{\"isDir\":false,\"name\":\"目录.txt\",\"path\":\"/zip/f1/目录.txt\",\"fileSize\":10}]");
        FileZipViewActivity zip = open(new Intent(centre, FileZipViewActivity.class).putExtra("fileId", "f1"));
        awaitText(zip, "目录.txt");
        assertEquals("f1", server.params("fileService.getViewZipFilePath").get(0).getString(2));
        assertEquals("/zip/f1", server.params("fileService.fetchViewFileList").get(0).getString(0));

        shadowOf((ListView) zip.findViewById(R.id.file_zip_list)).performItemClick(0);
        OaServer.await(() -> server.params("fileService.fetchViewFileList").size() == 2);
        assertEquals("/zip/f1/附件", server.params("fileService.fetchViewFileList").get(1).getString(0));
        // Back from the subfolder lists the archive root again as the third call, and at the root
        // the back control is hidden.
        zip.findViewById(R.id.current_path_back).performClick();
        OaServer.await(() -> server.params("fileService.fetchViewFileList").size() == 3);
        assertEquals("/zip/f1", server.params("fileService.fetchViewFileList").get(2).getString(0));
        assertEquals(View.GONE, zip.findViewById(R.id.current_path_back).getVisibility());
    }

    @Test
    public void swipeMenuRenamesFolderAndOpensFileLog() throws Exception {
        server.answer("fileService.rename", "");
        // Renaming the folder row sends its id, 0 as the second parameter for this folder row, and
        // the typed name.
        swipeButton(0, "重命名").performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.rename_dialog_text)).setText("管理制度");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OaServer.await(() -> server.params("fileService.rename").size() == 1);
        JSONArray renamed = server.params("fileService.rename").get(0);
        assertEquals("d1", renamed.getString(0));
        assertEquals(0, renamed.getInt(1));
        assertEquals("管理制度", renamed.getString(2));
        // A successful rename reloads the listing, making it the second fetch call.
        OaServer.await(() -> server.params("fileService.fetchDirAndFileList").size() == 2);

        swipeButton(2, "日志").performClick();
        Intent log = shadowOf(centre).getNextStartedActivity();
        assertEquals("f2", log.getStringExtra("fileId"));
        // operateTime is a millisecond count inside a time field; the log screen is expected to
        // show it as month-day hour:minute.
        server.answer("fileService.fetchFileLogList", "{\"pageCount\":1,\"PageList\":[{\"operateUserName\":\"李四\","
                + "\"operateTypeName\":\"下载\",\"operateTime\":{\"time\":1709600820000}}]}");
        FileLogActivity logs = open(log);
        awaitText(logs, "下载");
        String shown = texts(logs.getWindow().getDecorView());
        assertTrue(shown, shown.contains("[李四]") && shown.contains("[03-05 01:07]"));
        assertEquals("f2", server.params("fileService.fetchFileLogList").get(0).getString(0));
    }

    @Test
    public void downloadInAFolderRowsSwipeMenuDownloadsNothing() throws Exception {
        swipeButton(0, "下载").performClick();
        // Idling the main looper first lets any posted work run, so the three checks prove the
        // folder download did nothing.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(centre).getNextStartedActivity());
        assertFalse(centre.isFinishing());
    }

    @Test
    public void createMenuOpensNewFolderWhoseSaveRefreshesTheList() throws Exception {
        tapCreate(centre);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        // The popup's listener is invoked directly with the new_folder item rather than by tapping
        // a menu row.
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(R.id.new_folder));
        // The form is started for a result with the current route and the module root r1 as
        // parent.
        Intent intent = shadowOf(centre).getNextStartedActivityForResult().intent;
        assertEquals("公共文档>", intent.getStringExtra("fileRoute"));
        assertEquals("r1", intent.getStringExtra("parentId"));

        server.answer("commService.fetchVariableClassDataByKey", "[]");
        server.answer("fileService.saveDir", "");
        FileNewFolderActivity form = open(intent);
        awaitText(form, "公共文档>");
        pause();
        // The first save with an empty name only shows a toast; the save call is checked only
        // after the name is filled in.
        form.findViewById(R.id.navigation_right_part_layout).performClick();
        awaitToast("名称不能为空");
        ((EditText) form.findViewById(R.id.folder_name)).setText("合同");
        pause();
        form.findViewById(R.id.navigation_right_part_layout).performClick();
        OaServer.await(form::isFinishing);
        JSONArray saved = server.params("fileService.saveDir").get(0);
        assertEquals("合同", saved.getString(0));
        assertEquals("r1", saved.getString(2));
        // The form finishes with FOLDER_CREATE, which the centre treats as a signal to toast and
        // reload.
        assertEquals(FileCenterActivity.FOLDER_CREATE, shadowOf(form).getResultCode());

        // The result is delivered to the centre by hand, as the form ran as a separate activity.
        shadowOf(centre).receiveResult(intent, FileCenterActivity.FOLDER_CREATE, null);
        awaitToast("文件夹创建成功");
        OaServer.await(() -> server.params("fileService.fetchDirAndFileList").size() == 2);
    }

    @Test
    public void batchDeleteSendsSelectedFilesAndFoldersOfTheSharedModule() throws Exception {
        server.answer("fileService.deleteFileAndDir", "");
        // Replaces the module-1 centre from setUp with one for module 6, rebinding centre and
        // rows.
        openModule(6);
        pause();
        centre.findViewById(R.id.navigation_right_part_edit_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // 批量操作栏下面紧接着列表
        View header = centre.findViewById(R.id.head_navigation_layout);
        int[] headerAt = new int[2];
        header.getLocationInWindow(headerAt);
        int[] listAt = new int[2];
        centre.findViewById(R.id.list_outer).getLocationInWindow(listAt);
        // In batch mode the list's top edge must sit exactly at the header's bottom, with no gap
        // or overlap.
        assertEquals(headerAt[1] + header.getHeight(), listAt[1]);

        pause();
        // Selecting position 0 (folder d1) and 2 (file f2) before bottom_part4 opens the delete
        // confirmation.
        shadowOf(rows).performItemClick(0);
        pause();
        shadowOf(rows).performItemClick(2);
        pause();
        centre.findViewById(R.id.bottom_part4).performClick();
        pause();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_yes).performClick();
        awaitToast("操作成功");
        // Files and folders go as separate ';'-terminated id lists, files in parameter 0 and
        // folders in parameter 1.
        JSONArray deleted = server.params("fileService.deleteFileAndDir").get(0);
        assertEquals("f2;", deleted.getString(0));
        assertEquals("d1;", deleted.getString(1));
        assertEquals("r1", deleted.getString(2));
    }

    /** Touches row {@code position} as a swipe starts, and returns its menu button with this text. */
    private View swipeButton(int position, String text) {
        // getChildAt counts visible children, which equals the position only while the list is
        // scrolled to the top.
        View row = rows.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        // A single ACTION_DOWN at the row's vertical middle, near its left edge, is enough for the
        // row to expose its menu buttons.
        rows.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, y, 0));
        ArrayList<View> found = new ArrayList<>();
        row.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // Returns the first view whose text contains the given text, and throws if the row has
        // none.
        return found.get(0);
    }
}
