/*
 * Builds SOAP parameter lists for the asset inventory calls. It hands each list to the inherited
 * getString, together with the "assetsService" service name, a remote method name and the caller's
 * callback. Two calls, the lookup by asset number and the saving of one check result, pick a
 * remote method and a parameter layout from the static boolean on App. When that flag is set, the
 * fields go as one JSON object; otherwise they go as separate positional parameters. No method
 * returns data; results reach the caller only through the ServiceCallback.
 */
package com.oa8000.asset.service;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.asset.model.AssetsListItemModel;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.proxy.BaseActivityInterface;
import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetService extends BaseService {
    /**
     * 上下文
     */
    protected Context mContext;
    /**
     * activity抽象接口
     */
    private BaseActivityInterface activityInterface;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public AssetService(Context context) {
        super(context);
        mContext = context;
        try {
            // When the context is not a BaseActivityInterface the cast throws ClassCastException,
            // which is caught and printed, so activityInterface is left null.
            activityInterface = (BaseActivityInterface) mContext;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Title:根据资产编码获取资产登记详情接口
     * parameter:
     *
     * @param str, callback
     * @return: void
     */
    public void fetchAssetsResgisterByAssetsNum(String str, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        LoggerUtil.e("shijikunpeng2===" + App.shijikunpeng);
        LoggerUtil.e("assetsNum===" + str);
        // With the flag set, the number is wrapped as {"assetsNum": str} and sent to
        // getPhoneAssetsCheckByNum; otherwise the raw string is sent to
        // fetchAssetsResgisterByAssetsNum.
        if (App.shijikunpeng) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("assetsNum", str);
                params.addParam(jsonObject.toString());
                params.addParam("");
                getString("assetsService", "getPhoneAssetsCheckByNum", callback, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params.addParam(str);
            params.addParam("");
            getString("assetsService", "fetchAssetsResgisterByAssetsNum", callback, params);
        }
    }

    /**
     * Title:保存资产盘点明细表
     * parameter:
     *
     * @param str, str2, flag, inventoryAbnormalCause, jsonStr, callback
     * @return: void
     */
    public void assetsInventoryForPhone(String str, String str2, Integer flag, String
            inventoryAbnormalCause, String jsonStr,
                                        ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        LoggerUtil.e("shijikunpeng1===" + App.shijikunpeng);
        // In the flag-set layout str is the detail id and str2 is not sent; in the other layout
        // str2 goes first and str is not sent, so callers must fill whichever one the current mode
        // reads.
        if (App.shijikunpeng) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("flag", flag);
                jsonObject.put("assetsInventoryDetailId", str);
                jsonObject.put("inventoryAbnormalCause", inventoryAbnormalCause);
                // Here the JSONObject itself is added, not its string form as in the other calls.
                // A null flag or cause makes put remove that key instead of sending null.
                params.addParam(jsonObject);
                params.addParam(jsonStr);
                LoggerUtil.e("savePhoneAssetsCheck===");
                getString("assetsService", "savePhoneAssetsCheck", callback, params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            params.addParam(str2);
            params.addParam(flag);
            params.addParam(inventoryAbnormalCause);
            params.addParam(jsonStr);
            LoggerUtil.e("assetsInventoryForPhone===");
            getString("assetsService", "assetsInventoryForPhone", callback, params);
        }
    }

    // 资产盘点列表
    public void fetchAssetsCheckListDetailForPhone(String assetsNum, String assetsName,
                                                   String assetsParentClassId, String assetsClassId, String invoiceDate, String invoiceDateEnd,
                                                   String flag, int pageNum, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        // The empty sort fields and the page number are set on params itself, while the filters
        // travel as one JSON string. Filter arguments that are null are left out of that JSON by
        // put.
        params.setSortModel("", "");
        params.setPageNum(pageNum);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("assetsNum", assetsNum);
            jsonObject.put("assetsName", assetsName);
            jsonObject.put("assetsParentClassId", assetsParentClassId);
            jsonObject.put("assetsClassId", assetsClassId);
            jsonObject.put("invoiceDate", invoiceDate);
            jsonObject.put("invoiceDateEnd", invoiceDateEnd);
            // Here flag is a String, whereas assetsInventoryForPhone puts an Integer.
            jsonObject.put("flag", flag);
            params.addParam(jsonObject.toString());
            params.addParam("");
            getString("assetsService", "fetchAssetsCheckListDetailForPhone", callback,
                    params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 获取资产所有父级类目
    public void getClassListNew(ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        // The class-list request takes no filters and carries a single empty-string parameter.
        params.addParam("");
        getString("assetsService", "getClassListNew", callback, params);
    }

    // 保存资产盘点
    public void saveAssetsCheckListDetail(List<AssetsListItemModel> modelList, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        // The whole list is serialized into one JSON string and sent in a single request, so an
        // empty list still sends a request.
        params.addParam(OaBaseTools.toJson(modelList));
        params.addParam("");
        getString("assetsService", "saveAssetsCheckListDetail", callback, params);
    }

}
