/*
 * Checks the upload screen that UploadUtil starts from another activity: local file selection and
 * counting, the single-file and type limits, and switching between local files and the document
 * center. Before each test, setup signs a user in, writes two 2048-byte .doc files to mounted
 * external storage and builds a DateAndTimeActivity that serves only as the launching context.
 * Each test calls one UploadUtil entry point on that caller, then open() consumes the started
 * intent and builds UploadFileMainActivity from it. Answers for
 * fileService.fetchDirListForOtherSave are registered on the fake server before the screen is
 * opened, so the document-center fetch has something to return.
 */
package com.oa8000.component.upload;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.component.Screens;
import com.oa8000.component.time.activity.DateAndTimeActivity;
import com.oa8000.component.upload.activity.UploadFileMainActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The file upload screen as the modules open it through UploadUtil.
 */
@RunWith(RobolectricTestRunner.class)
public class UploadFileMainActivityTest {

    /**
     * Fake server shared by the tests: answers are registered by method name with answer(), and
     * params() returns the parameter arrays recorded for each request to that method.
     */
    @Rule
    public OaServer server = new OaServer();

    /**
     * Launching activity for every test; open() reads the intent that UploadUtil started from it.
     */
    private DateAndTimeActivity caller;

    @Before
    public void files() throws Exception {
        OaServer.signIn("u1", "张三");
        // The local list is expected to show files from external storage, so the storage state is
        // set to mounted before the files are written and the screen is built.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File storage = Environment.getExternalStoragePublicDirectory("");
        // The directory may not exist yet, and the FileOutputStream below needs it to create the
        // files.
        storage.mkdirs();
        // Two files of 2048 bytes each give 4096 bytes when both are selected, which the selection
        // info shows as 4.0KB.
        for (String name : new String[] {"a.doc", "b.doc"}) {
            try (FileOutputStream out = new FileOutputStream(new File(storage, name))) {
                out.write(new byte[2048]);
            }
        }
        // Only a "date" extra is passed, which is enough for the activity to start and serve as
        // the caller.
        caller = Robolectric.buildActivity(DateAndTimeActivity.class,
                new Intent().putExtra("date", "2024-03-07")).setup().get();
    }

    /**
     * Must follow exactly one UploadUtil call, because it takes the caller's next started intent
     * and checks that it targets the upload screen before building it.
     */
    private UploadFileMainActivity open() {
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(UploadFileMainActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UploadFileMainActivity.class, intent).setup().visible().get();
    }

    private static ListView localFiles(UploadFileMainActivity screen) {
        // The local list sits somewhere inside file_list, so the first ListView beneath it is
        // used, and the test fails at once if there is none.
        ListView files = Screens.first(screen.findViewById(R.id.file_list), ListView.class);
        assertNotNull(files);
        return files;
    }

    /** Picking local files shows their count and total size on the upload bar. */
    @Test
    public void pickedFilesAreCounted() {
        // The overload with only the caller is used by the counting, segment and late-answer
        // tests.
        UploadUtil.uploadLocalFuction(caller);
        UploadFileMainActivity screen = open();
        ListView files = localFiles(screen);
        assertEquals(2, files.getAdapter().getCount());

        // Each click toggles one row: clicking rows 0 and 1 selects both, and clicking row 1 again
        // below drops the count from 2 to 1.
        shadowOf(files).performItemClick(0);
        shadowOf(files).performItemClick(1);

        assertEquals("上传(2)", ((Button) screen.findViewById(R.id.upload_btn)).getText().toString());
        assertEquals("已选择：(4.0KB)", ((TextView) screen.findViewById(R.id.select_file_info)).getText().toString());
        shadowOf(files).performItemClick(1);
        assertEquals("上传(1)", ((Button) screen.findViewById(R.id.upload_btn)).getText().toString());
    }

    /** A single-file caller refuses two files, and a type limit refuses other types, before any upload. */
    @Test
    public void singleModeAndTypeLimitRefuse() {
        // The ".pdf" argument is the type limit quoted by the second toast, and the test expects
        // this call to allow only one file.
        UploadUtil.uploadLocalFuction(caller, null, ".pdf", 2, 1);
        UploadFileMainActivity screen = open();
        ListView files = localFiles(screen);
        shadowOf(files).performItemClick(0);
        shadowOf(files).performItemClick(1);
        // Two files are selected, so the upload is refused with the one-file toast before the type
        // is checked.
        Screens.click(screen.findViewById(R.id.upload_btn));
        assertEquals("只能选择一个", ShadowToast.getTextOfLatestToast());

        // Deselecting row 1 leaves one .doc file, which then fails the .pdf type limit.
        shadowOf(files).performItemClick(1);
        Screens.click(screen.findViewById(R.id.upload_btn));
        assertEquals("只能选择以下类型的文件(.pdf)", ShadowToast.getTextOfLatestToast());
        // The screen is still open after both refusals, so nothing was uploaded and no result was
        // returned.
        assertFalse(screen.isFinishing());
    }

    /** The top segment switches from the local files to the document center and back. */
    @Test
    public void segmentSwitchesSources() throws Exception {
        server.answer("fileService.fetchDirListForOtherSave", "[{\"name\":\"个人文件\",\"moduleName\":1}]");
        UploadUtil.uploadLocalFuction(caller);
        UploadFileMainActivity screen = open();
        View segment = screen.findViewById(R.id.upload_file_tab);
        // The screen opens on the local files, so only the local sub-tab is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_tab_local).getVisibility());

        // The found text view may not carry the listener itself, so clickable() climbs to the view
        // that does.
        Screens.click(clickable(Screens.withText(segment, "上传文档")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_tab).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sub_tab_local).getVisibility());
        // The module name from the answer shows up in the document-center sub-tab once the fetch
        // is handled.
        OaServer.await(() -> Screens.withText(screen.findViewById(R.id.sub_tab), "个人文件") != null);

        Screens.click(clickable(Screens.withText(segment, "本地文件")));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_tab_local).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sub_tab).getVisibility());
    }

    /** Back on the local files before the document center answers: the late answer leaves the local files shown. */
    @Test
    public void lateDocumentCenterAnswerKeepsTheLocalFiles() throws Exception {
        server.answer("fileService.fetchDirListForOtherSave", "[{\"name\":\"个人文件\",\"moduleName\":1}]");
        UploadUtil.uploadLocalFuction(caller);
        UploadFileMainActivity screen = open();
        View segment = screen.findViewById(R.id.upload_file_tab);

        // The screen switches back to local files before settle() lets the document-center answer
        // arrive.
        Screens.click(clickable(Screens.withText(segment, "上传文档")));
        Screens.click(clickable(Screens.withText(segment, "本地文件")));
        OaServer.settle();

        // The single recorded request shows that switching back did not send a second fetch.
        assertEquals(1, server.params("fileService.fetchDirListForOtherSave").size());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sub_tab_local).getVisibility());
        // The late answer must leave both the visible tab and the two local files in place.
        assertEquals(2, localFiles(screen).getAdapter().getCount());
    }

    /**
     * Climbs the parent chain until it reaches a view with a click listener, so some ancestor of
     * the given view must have one.
     */
    private static View clickable(View view) {
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Only the document center: its modules from the server become the tabs. */
    @Test
    public void documentCenterModulesAreTabs() throws Exception {
        // Two modules are answered; waiting for the second name below shows that every module
        // became a tab.
        server.answer("fileService.fetchDirListForOtherSave",
                "[{\"name\":\"个人文件\",\"moduleName\":1},{\"name\":\"公共文件\",\"moduleName\":2}]");
        // Opens the screen on the document center only, which the title checked below confirms.
        UploadUtil.uploadDocCenterFunction(caller, null, null);
        UploadFileMainActivity screen = open();
        OaServer.await(() -> Screens.withText(screen.findViewById(R.id.sub_tab), "公共文件") != null);
        assertEquals("上传文档", ((TextView) screen.findViewById(R.id.upload_file_doc_center_title)).getText().toString());
        // getInt(0) reads the first positional parameter of the first recorded fetch.
        assertEquals(1, server.params("fileService.fetchDirListForOtherSave").get(0).getInt(0));
    }
}
