/*
 * Opens the picture news list through the portal, then follows a row to its detail and a picture
 * to its large view, using the intents each screen starts. The send form is reached from the
 * list's navigation bar. Its receiver and picture choices are fed as the results of the screens it
 * would open. Each send attempt must pass the title, receiver and picture checks in turn before
 * saveMsgPicture is called.
 */
package com.oa8000.information.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.component.upload.activity.UploadImageActivity;
import com.oa8000.information.fragment.InformationPictureSendFragment;
import com.oa8000.testutil.OaServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static com.oa8000.information.InfoTestSupport.awaitText;
import static com.oa8000.information.InfoTestSupport.awaitToast;
import static com.oa8000.information.InfoTestSupport.open;
import static com.oa8000.information.InfoTestSupport.pause;
import static com.oa8000.information.InfoTestSupport.portal;
import static com.oa8000.information.InfoTestSupport.signIn;
import static com.oa8000.information.InfoTestSupport.tapRight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Picture news: the portal's list, the detail with its pictures (each opens large from the full
 * address on this server), and publishing with title, receiver and uploaded pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationPictureTest {

    /**
     * One news item serves as both the list row and the detail. Its picture path is relative, so
     * opening it large must prefix App.BASE_DOMAIN.
     */
    static final String NEWS = "{\"msgPictureId\":\"p1\",\"msgTitle\":\"运动会\",\"senderName\":\"李四\",\"readFlag\":0,"
            + "\"msgContent\":\"\",\"createDate\":{\"year\":124,\"month\":2,\"date\":5},"
            + "\"detailJsa\":[{\"fullPath\":\"/htoa/upload/a.jpg\",\"pictureContent\":\"开幕式\",\"fileId\":\"f1\"}]}";

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void setUp() throws Exception {
        signIn("FUNCPicNews0101");
        server.answer("picNewsService.fetchMsgPictureList", "{\"pageCount\":1,\"PageList\":[" + NEWS + "]}");
        server.answer("picNewsService.getMsgPictureDetail", NEWS);
        server.answer("picNewsService.fetchMsgPictureClass", "[{\"classDictDetailId\":\"k1\",\"className\":\"活动\"}]");
    }

    @Test
    public void portalListOpensDetailAndPictureOpensLarge() throws Exception {
        InformationPictureNewsActivity list = open(portal("{\"module\":\"pictureNews\",\"type\":1}"));
        awaitText(list, "运动会");
        ListView rows = list.findViewById(R.id.informationListView);
        pause();
        // A row tap passes the item's msgPictureId to the detail, which sends it as the first
        // parameter of the detail request.
        shadowOf(rows).performItemClick(0);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals("p1", intent.getStringExtra("msgPictureId"));

        InformationPictureDetailActivity detail = open(intent);
        awaitText(detail, "开幕式");
        assertEquals("p1", server.params("picNewsService.getMsgPictureDetail").get(0).getString(0));
        ViewGroup pictures = detail.findViewById(R.id.addPictureView);
        // The picture container's first child is the single picture; tapping it starts the large
        // view with the full address.
        pictures.getChildAt(0).performClick();
        Intent large = shadowOf(detail).getNextStartedActivity();
        assertEquals(InformationItemPictureActivity.class.getName(), large.getComponent().getClassName());
        assertEquals(App.BASE_DOMAIN + "/htoa/upload/a.jpg", large.getStringExtra("fullPath"));
    }

    @Test
    public void publishNeedsTitleReceiverAndPictures() throws Exception {
        InformationPictureNewsActivity list = open(portal("{\"module\":\"pictureNews\",\"type\":1}"));
        // The list's navigation bar right part opens the send form; the started intent is then
        // opened as its own activity.
        tapRight((NavigationDetail) list.findViewById(R.id.newsPicture));
        InformationPictureSendActivity form = open(shadowOf(list).getNextStartedActivity());
        // Waiting for the class name 活动 means the class list has loaded, so k1 is in place for the
        // save.
        awaitText(form, "活动");
        InformationPictureSendFragment fragment = (InformationPictureSendFragment)
                form.getSupportFragmentManager().findFragmentById(R.id.pictureFragment);

        pause();
        form.onRightClick();
        // The title is checked first, so an empty form is refused for its title before anything
        // else.
        awaitToast("请输入标题");

        ((EditText) form.findViewById(R.id.subjectContent)).setText("运动会");
        // The receiver choice is handled by the fragment, so the chooser's result goes straight to
        // it with the request code 15002 that it handles.
        fragment.onActivityResult(15002, Activity.RESULT_OK, new Intent()
                .putExtra("companyFlg", 0).putExtra("selectShow", "李四;").putExtra("selectShowId", "u2;"));
        pause();
        form.onRightClick();
        // With a title and receiver in place, a form without pictures is refused next.
        awaitToast("请选择图片");

        // 上传图片画面的结果
        server.answer("picNewsService.uploadPicture", "[{\"fileId\":\"f9\",\"pictureContent\":\"\"}]");
        pause();
        form.findViewById(R.id.attachmentClick).performClick();
        // The attachment tap starts the image upload screen for a result; its returned FileModel
        // list stands for the uploaded pictures.
        Intent upload = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(UploadImageActivity.class.getName(), upload.getComponent().getClassName());
        FileModel picture = new FileModel();
        picture.setFileId("f9");
        picture.setFileName("a.jpg");
        picture.setLocalPath("/sdcard/a.jpg");
        ArrayList<FileModel> pictures = new ArrayList<>();
        pictures.add(picture);
        shadowOf(form).receiveResult(upload, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("upload_attachments", pictures));
        // The picture grid's id comes from another R class; one entry in its adapter means the
        // returned picture was taken in.
        GridView grid = form.findViewById(com.velvaza.ezchat.R.id.picture);
        OaServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1);

        server.answer("picNewsService.saveMsgPicture", "");
        pause();
        form.onRightClick();
        awaitToast("发送成功");
        JSONArray saved = server.params("picNewsService.saveMsgPicture").get(0);
        // Saved parameters: 1 is the class k1, 4 the title, 6 the receivers' ids, and 7 a JSON
        // text of the pictures that includes the uploaded file id f9.
        assertEquals("k1", saved.getString(1));
        assertEquals("运动会", saved.getString(4));
        assertEquals("u2;", saved.getString(6));
        assertTrue(saved.getString(7), saved.getString(7).contains("\"fileId\":\"f9\""));
    }
}
