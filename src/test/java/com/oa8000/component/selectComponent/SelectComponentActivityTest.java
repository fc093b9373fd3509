package com.oa8000.component.selectComponent;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import com.oa8000.android_8.R;
import com.oa8000.base.model.WebviewDataModel;
import com.oa8000.component.Screens;
import com.oa8000.component.selectComponent.activity.SearchComponentActivity;
import com.oa8000.component.selectComponent.activity.SelectComponentActivity;
import com.oa8000.component.selectComponent.model.SelectModel;
import com.oa8000.testutil.OaServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The company picker as a trace form's "selectedCompany" field opens it.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectComponentActivityTest {

    @Rule
    public OaServer server = new OaServer();

    @Before
    public void signIn() throws Exception {
        OaServer.signIn("u1", "张三");
    }

    @Test
    public void pickedCompanyGoesBackToTheForm() throws Exception {
        server.answer("commService.getAllCompanyList",
                "{\"deptArray\":[{\"deptId\":\"c1\",\"name\":\"总公司\"},{\"deptId\":\"c2\",\"name\":\"分公司\"}]}");
        WebviewDataModel form = new WebviewDataModel();
        form.setData("{}");
        Bundle bundle = new Bundle();
        bundle.putInt("companyFlg", 1);
        bundle.putInt("selectFlg", 1);
        bundle.putParcelable("webviewDataModel", form);
        bundle.putBoolean("showAllGroupFlag", false);
        bundle.putString("selectDeptIdList", "c1;c2");
        SelectComponentActivity picker = Robolectric.buildActivity(SelectComponentActivity.class,
                Screens.intent(SelectComponentActivity.class, bundle)).setup().get();
        ListView list = picker.findViewById(R.id.people_list);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertEquals("c1;c2", server.params("commService.getAllCompanyList").get(0).getString(2));

        Screens.laidOut(list).getChildAt(1).findViewById(R.id.selectView).performClick();
        Screens.click(picker.findViewById(R.id.accomplish));

        assertEquals(2, shadowOf(picker).getResultCode());
        assertEquals("c2", shadowOf(picker).getResultIntent().getStringExtra("selectShowId"));
        WebviewDataModel back = shadowOf(picker).getResultIntent().getParcelableExtra("webviewDataModel");
        assertEquals("分公司", new JSONObject(back.getSelectData()).getString("nameList"));
    }

    /** The search screen finds companies by name; hits carry their hrDeptId as the id. */
    @Test
    public void searchFindsCompaniesByName() throws Exception {
        server.answer("commService.getDeptListByName", "[{\"hrDeptId\":\"c2\",\"deptName\":\"分公司\"}]");
        Bundle bundle = new Bundle();
        bundle.putSerializable("accomplishList", new ArrayList<SelectModel>());
        bundle.putInt("selectFlg", 2);
        bundle.putString("selectUserIdList", "");
        SearchComponentActivity search = Robolectric.buildActivity(SearchComponentActivity.class,
                Screens.intent(SearchComponentActivity.class, bundle)).setup().get();
        ((EditText) search.findViewById(R.id.filter_edit)).setText("分");
        ListView list = search.findViewById(R.id.searchPersonList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        shadowOf(list).performItemClick(0);
        Screens.click(search.findViewById(R.id.accomplish));
        List<?> chosen = (List<?>) shadowOf(search).getResultIntent().getSerializableExtra("accomplishList");
        assertEquals("c2", ((SelectModel) chosen.get(0)).getDeptId());
        assertEquals("分公司", ((SelectModel) chosen.get(0)).getName());
    }

    /** A company the picker holds is found ticked; unticked by its tick, it is not picked. */
    @Test
    public void companyUntickedInTheSearchIsNotPicked() throws Exception {
        server.answer("commService.getDeptListByName", "[{\"hrDeptId\":\"c2\",\"deptName\":\"分公司\"}]");
        SelectModel picked = new SelectModel();
        picked.setDeptId("c2");
        Bundle bundle = new Bundle();
        bundle.putSerializable("accomplishList", new ArrayList<>(Arrays.asList(picked)));
        bundle.putInt("selectFlg", 2);
        SearchComponentActivity search = Robolectric.buildActivity(SearchComponentActivity.class,
                Screens.intent(SearchComponentActivity.class, bundle)).setup().get();
        ((EditText) search.findViewById(R.id.filter_edit)).setText("分");
        ListView list = search.findViewById(R.id.searchPersonList);
        OaServer.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Screens.laidOut(list).getChildAt(0).findViewById(R.id.selectView).performClick();
        Screens.click(search.findViewById(R.id.accomplish));
        assertEquals(0, ((List<?>) shadowOf(search).getResultIntent().getSerializableExtra("accomplishList")).size());
    }
}
