/*
 * Wraps the asset calls of AssetService. Each method creates a fresh service with this manager's
 * context, passes it a callback, turns the raw result into model objects where needed and hands it
 * to the caller's ManagerCallback. Register-detail and check-list results are mapped with
 * OaBaseTools.toBean. The category list is parsed from JSON into a two-level category/template
 * structure, and the inventory and save calls pass the service result through unchanged. All
 * methods return void, so results reach callers only through the callbacks.
 */
package com.oa8000.asset.manager;

import android.content.Context;

import com.oa8000.asset.model.AssetDetailModel;
import com.oa8000.asset.model.AssetsCountModel;
import com.oa8000.asset.model.AssetsListItemModel;
import com.oa8000.asset.service.AssetService;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.trace.model.TraceTemplateCategoryModel;
import com.oa8000.trace.model.TraceTemplateModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//资产管理
public class AssetManager extends OaBaseManager {
    public AssetManager(Context context) {
        super(context);
    }
    /**
     * 查询资产台账详情
     */
    public void fetchAssetsResgisterByAssetsNum(String assetsNum,
                                              final ManagerCallback callCallback) {
        new AssetService(mContext).fetchAssetsResgisterByAssetsNum(assetsNum, new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                LoggerUtil.e("fetchAssetsListByAssetsCode++"+result);
                // The empty instance only supplies the target class for toBean; the parsed
                // AssetDetailModel is what reaches the caller.
                AssetDetailModel p = new AssetDetailModel();
                AssetDetailModel detailModel = OaBaseTools.toBean(result,
                        p.getClass());
                callCallback.setResult(detailModel);
            }
        });
    }
    /**
     *保存资产盘点明细表，参数依次同 AssetService.assetsInventoryForPhone
     */
    public void assetsInventoryForPhone(String str, String str2, int flag,String inventoryAbnormalCause, String jsonStr, final ManagerCallback callCallback) {
        new AssetService(mContext).assetsInventoryForPhone(str, str2, flag,inventoryAbnormalCause, jsonStr, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                LoggerUtil.e("fetchAssetsListByAssetsCode++"+result);
                callCallback.setResult(result);
            }
        });
    }

    /**
     *查询资产明细
     */
    public void fetchAssetsCheckListDetailForPhone(String id, String checkResult,String itemCode,String deptCode,String assetsStatus,String chlidren,String sort,int pageNo, final ManagerCallback callCallback) {
        // Forwards the filter, sort and page arguments unchanged, then maps the string form of the
        // result to an AssetsCountModel.
        new AssetService(mContext).fetchAssetsCheckListDetailForPhone(id, checkResult, itemCode,deptCode,assetsStatus,chlidren,sort,pageNo, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                AssetsCountModel p = new AssetsCountModel();
                AssetsCountModel assetsCountModel = OaBaseTools.toBean(result.toString(), p.getClass());
                callCallback.setResult(assetsCountModel);
            }
        });
    }

    //获取资产分类框
    public void getClassListNew(final ManagerCallback callCallback) {
        new AssetService(mContext).getClassListNew(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                List<TraceTemplateCategoryModel> bigList = new ArrayList<>();
                try {
                    JSONArray jsonArray = new JSONArray(result.toString());
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                        TraceTemplateCategoryModel bigModel = new TraceTemplateCategoryModel();
                        bigModel.setTraceCategoryId(OaBaseTools.getJasonValue(jsonObject, "key"));
                        bigModel.setTraceCategoryName(OaBaseTools.getJasonValue(jsonObject, "value"));
                        //大类下面的小类
                        List<TraceTemplateModel> models = new ArrayList<>();
                        OaBaseTools.getJasonValue(jsonObject, "detailJsa");
                        // getJSONArray throws JSONException when a category lacks detailJsa or its
                        // value is not an array. The catch below only prints the trace, so in that
                        // case callCallback is never called and the caller receives nothing.
                        JSONArray jsonSmallArray = jsonObject.getJSONArray("detailJsa");
                        for (int j = 0; j < jsonSmallArray.length(); j++) {
                            JSONObject smallJsonObject = jsonSmallArray.getJSONObject(j);
                            TraceTemplateModel temModel = new TraceTemplateModel();
                            temModel.setTraceTemplateDictId(
                                    OaBaseTools.getJasonValue(smallJsonObject, "key"));
                            temModel.setNickName(OaBaseTools.getJasonValue(smallJsonObject, "value"));
                            models.add(temModel);
                        }
                        bigModel.setTemplateModelList(models);
                        bigList.add(bigModel);
                    }
                    // Runs only after every category has parsed, so the caller never receives a
                    // partial list.
                    callCallback.setResult(bigList);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    //保存资产明细
    public void saveAssetsCheckListDetail(List<AssetsListItemModel> assetsCountModels, final ManagerCallback callCallback){
        // Hands the edited items to the service and passes its result to the caller unchanged.
        new AssetService(mContext).saveAssetsCheckListDetail(assetsCountModels, new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                callCallback.setResult(result);
            }
        });
    }
}
