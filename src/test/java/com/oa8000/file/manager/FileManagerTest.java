/*
 * Drives FileManager against the OaServer rule, which answers each named service call with canned
 * JSON. Every manager call reports through a ManagerCallback that into() turns into an
 * AtomicReference. The answer arrives asynchronously, so the test polls that reference with
 * OaServer.await before asserting. setUp signs in before each test and builds a fresh manager over
 * a started activity.
 */
package com.oa8000.file.manager;

import com.oa8000.App;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.businessCard.activity.BussinessListActivity;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static com.oa8000.information.InfoTestSupport.signIn;
import static org.junit.Assert.assertEquals;

/**
 * The file manager's reading of the server's answers that the file centre and the previews rest
 * on: the root folder's rights by position, an upload into a folder holding the same name, and
 * the preview address or content.
 */
@RunWith(RobolectricTestRunner.class)
public class FileManagerTest {

    /**
     * A new server per test; an answer registered with answer() serves the calls made after it,
     * and registering again for the same service replaces the earlier answer, as the second
     * saveFile below relies on.
     */
    @Rule
    public OaServer server = new OaServer();

    private FileManager manager;

    @Before
    public void setUp() throws Exception {
        signIn();
        // Robolectric creates the activity and takes it through its start-up calls, so the manager
        // gets a live activity context.
        manager = new FileManager(Robolectric.setupActivity(BussinessListActivity.class));
    }

    @Test
    public void rootRightsAndUploadOutcomeAreRead() throws Exception {
        // Two root folders are answered, but the asserted result holds only the first entry's
        // values, in this order: commonDirId, downloadPermissionFlg, updatePermissionFlg, which
        // here is ["r1", false, true]; the second entry's rights never show up in it.
        server.answer("fileService.fetchDirTreeList", "[{\"commonDirId\":\"r1\",\"downloadPermissionFlg\":false,\"updatePermissionFlg\":true},"
                + "{\"commonDirId\":\"r2\",\"downloadPermissionFlg\":true}]");
        AtomicReference<List<Object>> rights = new AtomicReference<>();
        manager.fetchDirTreeList(into(rights), 1, null, 0, null);
        // A null reference means the callback has not run yet, so waiting for non-null is waiting
        // for the answer.
        OaServer.await(() -> rights.get() != null);
        assertEquals(Arrays.asList("r1", false, true), rights.get());

        // sameFlag true (the folder already holds that name) must reach the callback as "fail",
        // and sameFlag false as "success".
        server.answer("fileService.saveFile", "{\"sameFlag\":true}");
        AtomicReference<String> same = new AtomicReference<>();
        manager.saveFile(into(same), null, null, "r1", null, null, null, null, "[]", 2, null, null);
        OaServer.await(() -> same.get() != null);
        assertEquals("fail", same.get());

        server.answer("fileService.saveFile", "{\"sameFlag\":false}");
        AtomicReference<String> saved = new AtomicReference<>();
        manager.saveFile(into(saved), null, null, "r1", null, null, null, null, "[]", 2, null, null);
        OaServer.await(() -> saved.get() != null);
        assertEquals("success", saved.get());
    }

    @Test
    public void previewIsAnAddressOnThisServerOrTheDecodedContent() throws Exception {
        // When the answer has a url, the callback gets App.BASE_DOMAIN followed by that path, and
        // the fileContent beside it is ignored.
        server.answer("fileService.getFilePreviewPath", "{\"url\":\"/preview/f1.html\",\"fileContent\":\"x\"}");
        AtomicReference<String> address = new AtomicReference<>();
        manager.getFilePreviewPath(into(address), "f1", "", "doc");
        OaServer.await(() -> address.get() != null);
        assertEquals(App.BASE_DOMAIN + "/preview/f1.html", address.get());

        // Without a url, the content goes out encoded by replaceSpecialDexAndEncode and must come
        // back as the original text, markup included.
        server.answer("fileService.getFilePreviewPath", "{\"fileContent\":\"" + OaBaseTools.replaceSpecialDexAndEncode("正文 <b>一</b>") + "\"}");
        AtomicReference<String> content = new AtomicReference<>();
        manager.getFilePreviewPath(into(content), "f2", "", "txt");
        OaServer.await(() -> content.get() != null);
        assertEquals("正文 <b>一</b>", content.get());

        // An empty url with no content still gives a non-null empty string, so the wait ends and
        // the caller can tell there is no preview.
        server.answer("fileService.getFilePreviewPath", "{\"url\":\"\"}");
        AtomicReference<String> none = new AtomicReference<>();
        manager.getFilePreviewPath(into(none), "f3", "", "doc");
        OaServer.await(() -> none.get() != null);
        assertEquals("", none.get());
    }

    /**
     * Each result the manager hands back is stored in the reference, so the last callback wins.
     */
    static <T> ManagerCallback<T> into(final AtomicReference<T> result) {
        return new ManagerCallback<T>() {
            @Override
            public void setResult(T value) {
                result.set(value);
            }
        };
    }
}
