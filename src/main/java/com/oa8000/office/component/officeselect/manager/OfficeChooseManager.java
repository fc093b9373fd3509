/*
 * Fetches the office goods list through OfficeChooseService and turns the raw reply into
 * OfficeChooseModel objects for the caller. The reply is read as a JSON array whose first object
 * holds a "PageList" array. Each PageList entry becomes one model via OaBaseTools.toBean, and the
 * finished list is handed to the callback.
 */
package com.oa8000.office.component.officeselect.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.office.component.officeselect.model.OfficeChooseModel;
import com.oa8000.office.component.officeselect.service.OfficeChooseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfficeChooseManager extends OaBaseManager{


    public OfficeChooseManager(Context context) {
        super(context);
    }

    /**
     * 获取办公用品领用物品列表
     * @param category_part
     * @param name_number
     * @param spec
     * @param user_id
     * @param oa8000_status
     * @param dept_id
     * @param page_index
     * @param callback
     */
     public void fetchOfficeGoodsTakeStockList(String category_part, String name_number, String spec, String user_id,
                                               String oa8000_status, String dept_id, Integer page_index, final ManagerCallback<List<OfficeChooseModel>> callback){
        OfficeChooseService officeChooseService = new OfficeChooseService(mContext);
        // The last argument, ext1, is always sent empty from here.
        officeChooseService.fetchOfficeGoodsTakeStockList(category_part, name_number, spec, user_id, oa8000_status, dept_id, page_index, "", new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("fetchOfficeGoodsTakeStockList ==== " + result);
                try {
                    // For example, [{"PageList":[{...},{...}]}] yields two models. An empty outer
                    // array or a missing PageList throws JSONException, which is caught below, so
                    // the callback is never called and the caller gets no result.
                    JSONArray jsonArray = new JSONArray(result.toString());
                    JSONObject itemObj = jsonArray.getJSONObject(0);
                    List<OfficeChooseModel> officeChooseModels = new ArrayList<OfficeChooseModel>();
                    JSONArray jsonArray1 = itemObj.getJSONArray("PageList");
                    for (int i = 0; i < jsonArray1.length(); i++) {
                        OfficeChooseModel officeChooseModel = new OfficeChooseModel();
                        JSONObject obj = (JSONObject) jsonArray1.get(i);
                        officeChooseModel = OaBaseTools.toBean(obj.toString(), OfficeChooseModel.class);
                        officeChooseModels.add(officeChooseModel);
                    }
                    callback.setResult(officeChooseModels);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
