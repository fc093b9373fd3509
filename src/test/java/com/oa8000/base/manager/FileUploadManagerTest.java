/*
 * Uploads one small cache file through FileUploadManager.uploadFile against a MockWebServer for
 * each transport, then checks the returned FileModel and the request the server recorded. upload()
 * turns the asynchronous callback into a plain result: success stores the list and failure stores
 * the message, both in one AtomicReference. The test waits until something is set, then fails with
 * that message if it is not a list. setUp signs a user in and writes the file whose name and text
 * the assertions look for.
 */
package com.oa8000.base.manager;

import com.oa8000.base.HostActivity;
import com.oa8000.base.OaAnswers;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Uploading attachments (FileUploadManager, as the upload screens call it): over HTTP as a form,
 * or to the web service in segments; each file comes back with the server's temporary id.
 */
@RunWith(RobolectricTestRunner.class)
public class FileUploadManagerTest {

    private HostActivity host;
    private File file;

    @Before
    public void setUp() throws Exception {
        OaServer.signIn("u1", "张三");
        host = Robolectric.buildActivity(HostActivity.class).setup().get();
        // The .txt in the name is what the returned file type is checked against.
        file = new File(host.getCacheDir(), "请假单.txt");
        // Four characters, 12 UTF-8 bytes, the length the web-service request must send as
        // readLength.
        Files.write(file.toPath(), "请假三天".getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void fileIsUploadedOverHttp() throws Exception {
        MockWebServer web = OaAnswers.start("http");
        // The HTTP answer is the bare JSON with the temporary id, not wrapped in type and info.
        web.enqueue(new MockResponse().setBody(new JSONObject().put("tempFileId", "T1").put("tempFileName", "tmp1.txt")
                .put("downloadPath", "/upload/tmp1.txt").put("fileSize", 12).toString()));
        List<FileModel> files = upload();

        assertEquals("T1", files.get(0).getTempFileId());
        // Name and type come from the local file, not from the server's tempFileName.
        assertEquals("请假单.txt", files.get(0).getFileName());
        assertEquals("txt", files.get(0).getFileType());
        RecordedRequest request = web.takeRequest();
        assertEquals("/OAapp/jsp/sendfile.jsp", request.getPath());
        String body = request.getBody().readUtf8();
        // The form sends the user info as its own part next to the file bytes.
        assertTrue(body.contains("name=\"clientUserInfo\""));
        assertTrue(body.contains("请假三天"));
        web.shutdown();
    }

    @Test
    public void fileIsUploadedToWebServiceInSegments() throws Exception {
        MockWebServer web = OaAnswers.start("webservice");
        // One answer is enough because the whole 12-byte file fits in one segment.
        web.enqueue(OaAnswers.soap("uploadFile", "1", new JSONObject().put("tempFileId", "T9").put("fileSize", 12).toString()));
        List<FileModel> files = upload();

        assertEquals("T9", files.get(0).getTempFileId());
        assertEquals(12, files.get(0).getFileSize());
        String body = web.takeRequest().getBody().readUtf8();
        assertTrue(body.contains(":uploadFile"));
        // (?s) lets .* cross the line breaks of the SOAP body.
        assertTrue(body.matches("(?s).*<readLength[^>]*>12</readLength>.*"));
        assertTrue(body.matches("(?s).*<fileName[^>]*>请假单.txt</fileName>.*"));
        // A single request in all shows that no second segment was asked for.
        assertEquals(1, web.getRequestCount());
        web.shutdown();
    }

    @SuppressWarnings("unchecked")
    private List<FileModel> upload() throws Exception {
        // Holds either the list or the error text; both are non-null, so a non-null value means a
        // callback ran.
        final AtomicReference<Object> result = new AtomicReference<>();
        new FileUploadManager(host).uploadFile(new ManagerCallbackError<List<FileModel>, String, String, String>() {
            @Override
            public void errorCallBack(String message) {
                result.set(message);
            }

            @Override
            public void setResult(List<FileModel> files) {
                result.set(files);
            }
        }, new String[] {file.getAbsolutePath()});
        OaServer.await(() -> result.get() != null);
        // Printing the stored object shows the server's error message when the upload fails.
        assertTrue("upload failed: " + result.get(), result.get() instanceof List);
        return (List<FileModel>) result.get();
    }
}
