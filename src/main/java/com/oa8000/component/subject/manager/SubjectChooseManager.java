/*
 * Turns the raw string replies of SubjectChooseService into SubjectChooseModel lists for the tree
 * and hands them to a ManagerCallback. The first level is built by hand from a JSON array, with
 * each category marked level 0, closed and not a keyword. The second level for one category is
 * mapped from JSON by a helper, and each entry is marked level 1, unchecked and a keyword. Each
 * request makes its own service instance.
 */
package com.oa8000.component.subject.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.subject.model.SubjectChooseModel;
import com.oa8000.component.subject.service.SubjectChooseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubjectChooseManager extends OaBaseManager {


    public SubjectChooseManager(Context context) {
        super(context);
    }

    //搜索一级树目录
    public void fetchKeyWordCategoryTreeList(int orgId,final ManagerCallback callback) {
        SubjectChooseService subjectChooseService = new SubjectChooseService(mContext);
        subjectChooseService.fetchKeyWordCategoryTreeList(orgId,"",new ServiceCallback<String>() {
            // Created once per fetch call and filled by the reply handler below.
            List<SubjectChooseModel> subjectList = new ArrayList<SubjectChooseModel>();
            @Override
            public void setResult(String result) {
                LoggerUtil.e("resultSubjectChoose__"+result);

                try {
                    // Each element must hold a traceCategoryIndex object. A parse error ends the
                    // loop, and the callback below still gets the categories built before it.
                    JSONArray jsonArray = new JSONArray(result);
                    for (int i=0;i<jsonArray.length();i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        JSONObject traceCategoryIndexJson = object.getJSONObject("traceCategoryIndex");
                        SubjectChooseModel model = new SubjectChooseModel();
                        // Missing keys are read with an empty string as the fallback argument.
                        String categoryTitle = OaBaseTools.getJasonValue(traceCategoryIndexJson, "categoryTitle", "");
                        model.setCategoryTitle(categoryTitle);
                        String traceCategoryId = OaBaseTools.getJasonValue(traceCategoryIndexJson, "traceCategoryId", "");
                        model.setTraceCategoryId(traceCategoryId);
                        // Level 0 gives no indent, and with subjectWord and open both false the
                        // adapter shows the closed icon and no selector.
                        model.setLevel(0);
                        model.setSubjectWord(false);
                        model.setOpen(false);
                        subjectList.add(model);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                LoggerUtil.e("subjectList" + subjectList.size());
                // Runs after the try block, so the callback fires even when parsing failed,
                // possibly with an empty list.
                callback.setResult(subjectList);
            }
        });
    }

    //根据一级目录获取二级目录信息
    public void getTraceKeyList(String traceCategoryId,final ManagerCallback callback){
        SubjectChooseService service = new SubjectChooseService(mContext);
        service.getTraceKeyList(traceCategoryId, "", new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("resultresultresult" + result);

                // Maps the reply onto a raw List of SubjectChooseModel objects; the loop below
                // casts each element.
                List modelList = OaBaseTools.jsonToArrayList(result.toString(), SubjectChooseModel.class);

                // Level 1 gives an 80 px indent in the adapter, and subjectWord true shows the
                // selector in place of the folder icon.
                for (int i=0;i< modelList.size();i++){
                    ((SubjectChooseModel) modelList.get(i)).setLevel(1);
                    ((SubjectChooseModel) modelList.get(i)).setChecked(false);
                    ((SubjectChooseModel) modelList.get(i)).setSubjectWord(true);
                }

                callback.setResult(modelList);

            }
        });
    }
}
