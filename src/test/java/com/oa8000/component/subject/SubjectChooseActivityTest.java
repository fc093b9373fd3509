/*
 * Opens the keyword picker for a form field, with the server holding one category of two keywords,
 * and taps rows to open categories and choose keywords. Tapping a category requests its keywords
 * by category id and shows them below it, and accomplish returns ';'-joined ids and names, with
 * keywords the field already held first. The second test closes a category before its keywords
 * arrive and checks that the late answer adds no rows.
 */
package com.oa8000.component.subject;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.oa8000.component.subject.activity.SubjectChooseActivity;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The keyword picker of a trace form: categories open to their keywords, picks go back to the form.
 */
@RunWith(RobolectricTestRunner.class)
public class SubjectChooseActivityTest {

    /**
     * Serves the category and keyword calls and records their parameters.
     */
    @Rule
    public OaServer server = new OaServer();

    @Test
    public void pickedKeywordsGoBackToTheForm() throws Exception {
        SubjectChooseActivity picker = open("{\"idList\":\"t0\",\"nameList\":\"培训\"}");
        ListView list = picker.findViewById(R.id.subjectList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The button counts the keyword the field already holds: one id gives "完成(1)".
        assertEquals("完成(1)", ((TextView) picker.findViewById(R.id.accomplish)).getText().toString());

        // Opening the category asks for keywords with its id k1, giving one category row plus two
        // keyword rows.
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> list.getAdapter().getCount() == 3);
        assertEquals("k1", server.params("traceHandleService.getTraceKeyList").get(0).getString(0));
        // Row 2 is the second keyword, t2.
        shadowOf(list).performItemClick(2);
        Screens.click(picker.findViewById(R.id.accomplish));

        WebviewDataModel back = shadowOf(picker).getResultIntent().getParcelableExtra("webviewDataModel");
        JSONObject picked = new JSONObject(back.getSelectData());
        // The existing t0 comes first and the newly ticked t2 follows, each ending with ';'.
        assertEquals("t0;t2;", picked.getString("idList"));
        assertEquals("培训;调岗;", picked.getString("nameList"));
    }

    /** A category closed again before its keywords come stays closed; opened again, it shows them once. */
    @Test
    public void categoryClosedBeforeItsKeywordsComeStaysClosed() throws Exception {
        SubjectChooseActivity picker = open("{}");
        ListView list = picker.findViewById(R.id.subjectList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);

        // Two taps open and then close the category at once; the request still goes out, but its
        // late answer must add no rows.
        shadowOf(list).performItemClick(0);
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> server.params("traceHandleService.getTraceKeyList").size() == 1);
        OaServer.settle();
        // After the answer has been handled, only the category row remains.
        assertEquals(1, list.getAdapter().getCount());

        // Opening the category again makes a second request, and its keywords appear once: three
        // rows, not five.
        shadowOf(list).performItemClick(0);
        OaServer.await(() -> server.params("traceHandleService.getTraceKeyList").size() == 2);
        OaServer.settle();
        assertEquals(3, list.getAdapter().getCount());
    }

    /** Opens the picker for a form field holding this data; the server has one category, 人事, with two keywords. */
    private SubjectChooseActivity open(String data) throws Exception {
        // Sign-in and both answers are set up before the picker is built.
        OaServer.signIn("u1", "张三");
        server.answer("traceHandleService.fetchKeyWordCategoryTreeList",
                "[{\"traceCategoryIndex\":{\"categoryTitle\":\"人事\",\"traceCategoryId\":\"k1\"}}]");
        server.answer("traceHandleService.getTraceKeyList",
                "[{\"traceKeyId\":\"t1\",\"keyName\":\"招聘\"},{\"traceKeyId\":\"t2\",\"keyName\":\"调岗\"}]");
        WebviewDataModel form = new WebviewDataModel();
        form.setData(data);
        Bundle bundle = new Bundle();
        bundle.putInt("subjectFlg", 0);
        bundle.putParcelable("webviewDataModel", form);
        return Robolectric.buildActivity(SubjectChooseActivity.class,
                Screens.intent(SubjectChooseActivity.class, bundle)).setup().get();
    }
}
