/*
 * Issues the fetchCarUseList SOAP call in the carUseService namespace through
 * OaMainService.getString, which hands the reply string to the callback.
 */
package com.oa8000.car.component.carNumSelect.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class CarChooseService extends OaMainService {
    public CarChooseService(Context context) {
        super(context);
    }

    public void fetchCarUseList(String keyword,String categoryId, Integer pageIndex,String pageSize,final ServiceCallback callback){
        // addParam takes no names, so the order of these four calls is the order the server
        // receives them in.
        AbSoapParams soapParams = new AbSoapParams();
        soapParams.addParam(keyword);
        soapParams.addParam(categoryId);
        soapParams.addParam(pageIndex);
        soapParams.addParam(pageSize);
        String methodName = "fetchCarUseList";
        String nameSpace = "carUseService";
        getString(nameSpace, methodName, callback, soapParams);
    }
}
