/*
 * Fetches variable-class data through CommonService and gives the caller a typed list: the service
 * hands a JSON string to an inner callback, which logs it, converts it to VariableClassModel
 * objects and passes that list on to the ManagerCallback.
 */
package com.oa8000.main.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.main.model.VariableClassModel;
import com.oa8000.main.service.CommonService;

import java.util.ArrayList;

public class CommonManager extends OaBaseManager {

    private CommonService commonService;

    public CommonManager(Context context) {
        super(context);
        // One service is built per manager from the same context, and every fetch on this manager
        // goes through it.
        commonService = new CommonService(context);
    }

    public void fetchVariableClassDataByKey(final ManagerCallback callback, String loginId, String appId,
                                            String variableClass) {
        commonService.fetchVariableClassDataByKey(new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                // Each result is logged at error level, tagged with the method name, before it is
                // converted.
                LoggerUtil.e("fetchVariableClassDataByKey", result);
                ArrayList<VariableClassModel> lresult = OaBaseTools.jsonToArrayList(
                        result, VariableClassModel.class);
                // The caller receives the converted list, not the raw string.
                callback.setResult(lresult);
            }
        }, loginId, appId, variableClass);
    }
}
