/*
 * Wraps one remote call. fetchVariableClassDataByKey packs its three string arguments into an
 * AbSoapParams in order. It then passes them, with the service and method names, to the inherited
 * getString, which reports the reply through the supplied ServiceCallback.
 */
package com.oa8000.main.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class CommonService extends OaMainService {
    private static final String serviceName = "commService";

    public CommonService(Context context) {
        super(context);
    }

    public CommonService(Context context, String arg) {
        super(context, arg);
    }

    public void fetchVariableClassDataByKey(ServiceCallback serviceCallback, String firstArg, String secondArg, String thirdArg) {
        AbSoapParams abSoapParams = new AbSoapParams();
        // Parameters are added in call order, so the argument order here is the order the remote
        // method receives them.
        abSoapParams.addParam(firstArg);
        abSoapParams.addParam(secondArg);
        abSoapParams.addParam(thirdArg);
        // The literal service name matches the serviceName constant.
        getString("commService", "fetchVariableClassDataByKey", serviceCallback, abSoapParams);
    }
}
