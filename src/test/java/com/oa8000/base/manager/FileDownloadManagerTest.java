/*
 * Runs OaBaseActivity.downFileAction against a local MockWebServer set up for either transport,
 * then checks the saved bytes and the view intent that opens them. setUp makes external storage
 * look mounted with the public folder at the storage root. It also resets the cached database path
 * and FileProvider's root cache and signs a user in, so each test resolves paths afresh. Over HTTP
 * one answer carries the whole file; over the web service the manager keeps asking with a growing
 * file pointer until an empty segment comes back. openedContent maps the content uri back to the
 * file under the storage root and reads it.
 */
package com.oa8000.base.manager;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.oa8000.android_8.R;
import com.oa8000.base.HostActivity;
import com.oa8000.base.OaAnswers;
import com.oa8000.base.common.FileUtil;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.testutil.OaServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.SocketPolicy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading an attachment from a screen (OaBaseActivity.downFileAction → FileDownloadManager):
 * over HTTP in one stream, or from the web service in segments; the saved file is then opened.
 */
@RunWith(RobolectricTestRunner.class)
public class FileDownloadManagerTest {

    @Before
    public void setUp() throws Exception {
        // storage as on a device: mounted, the public folder is the storage root
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Public folder and storage root are the same, which openedContent relies on when it
        // strips the /external/ prefix.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Cleared so that no path cached from another test's storage is reused.
        FileUtil.clearDbPath();
        // FileProvider keeps the storage root of the first test that used it; each test has its own
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // sCache is a private static field, so it is read by reflection with a null receiver.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
        OaServer.signIn("u1", "张三");
    }

    @Test
    public void attachmentIsDownloadedOverHttpAndOpened() throws Exception {
        MockWebServer web = OaAnswers.start("http");
        // On the HTTP path one plain body is the whole file.
        web.enqueue(new MockResponse().setBody("会议纪要"));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.downFileAction(attachment());
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);

        HttpUrl url = web.takeRequest().getRequestUrl();
        // The file id travels as a query parameter of the stream page, along with the signed-in
        // user's info.
        assertEquals("/OAapp/jsp/downloadStreamFront.jsp", url.encodedPath());
        assertEquals("F1", url.queryParameter("fileStorageId"));
        assertNotNull(url.queryParameter("clientUserInfo"));
        assertEquals("会议纪要", openedContent(shadowOf(host).getNextStartedActivity()));
        web.shutdown();
    }

    @Test
    public void attachmentIsDownloadedFromWebServiceInSegments() throws Exception {
        MockWebServer web = OaAnswers.start("webservice");
        // Each segment comes back base64-encoded inside downLoadReturn; the third, empty answer
        // ends the loop.
        web.enqueue(OaAnswers.soapBody("downLoad", "<downLoadReturn>" + base64("会议") + "</downLoadReturn>"));
        web.enqueue(OaAnswers.soapBody("downLoad", "<downLoadReturn>" + base64("纪要") + "</downLoadReturn>"));
        web.enqueue(OaAnswers.soapBody("downLoad", ""));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.downFileAction(attachment());
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);

        assertEquals("会议纪要", openedContent(shadowOf(host).getNextStartedActivity()));
        // Each request names its start offset in filePointer: each two-character segment is 6
        // UTF-8 bytes, so the offsets run 0, 6, 12.
        Pattern pointer = Pattern.compile("<filePointer[^>]*>(\\d+)</filePointer>");
        for (String offset : new String[] {"0", "6", "12"}) {
            Matcher m = pointer.matcher(web.takeRequest().getBody().readUtf8());
            // find() must run before group() can read the match.
            m.find();
            assertEquals(offset, m.group(1));
        }
        web.shutdown();
    }

    @Test
    public void cancellingADownloadKeepsTheFileDownloadedBefore() throws Exception {
        MockWebServer web = OaAnswers.start("http");
        web.enqueue(new MockResponse().setBody("会议纪要"));
        // The second download never gets an answer, so it is still pending when the cancel button
        // is pressed.
        web.enqueue(new MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE));
        HostActivity host = Robolectric.buildActivity(HostActivity.class).setup().get();
        host.downFileAction(attachment());
        OaServer.await(() -> shadowOf(host).peekNextStartedActivity() != null);
        String opened = shadowOf(host).getNextStartedActivity().getData().getPath();
        // Kept to show that cancelling the later download leaves this earlier file in place.
        File first = new File(Environment.getExternalStorageDirectory(), opened.substring("/external/".length()));

        FileModel next = attachment();
        next.setFileId("F2");
        next.setFileName("议程.txt");
        host.downFileAction(next);
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel_btn).performClick();
        assertTrue(first.exists());
        web.shutdown();
    }

    private static FileModel attachment() {
        FileModel file = new FileModel();
        file.setFileId("F1");
        file.setFileName("纪要.txt");
        file.setFileType("txt");
        // 12 is the UTF-8 byte length of the four-character content both servers return, as the
        // segment offsets show.
        file.setFileSize(12);
        return file;
    }

    /** The content of the file that the view intent opens (a content uri under the storage root). */
    private static String openedContent(Intent view) throws Exception {
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        Uri uri = view.getData();
        // The content uri's path starts with /external/; the rest is the file's path under the
        // storage root.
        File file = new File(Environment.getExternalStorageDirectory(), uri.getPath().substring("/external/".length()));
        assertEquals("纪要.txt", file.getName());
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static String base64(String text) {
        // NO_WRAP keeps line breaks out of the encoded text placed inside the XML element.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
