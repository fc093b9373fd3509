/*
 * Fetches the car list through CarChooseService and turns the JSON reply into CarChooseModel
 * objects for a ManagerCallback. The service delivers the raw string; each array element is mapped
 * to a bean by OaBaseTools.toBean, and the whole list goes to the callback in one call. On a
 * JSONException the callback is not called; instead, if the context implements
 * BaseActivityInterface, it shows commonGetDataFailed and calls onError.
 */
package com.oa8000.car.component.carNumSelect.manager;

import android.content.Context;

import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.proxy.BaseActivityInterface;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.car.component.carNumSelect.model.CarChooseModel;
import com.oa8000.car.component.carNumSelect.service.CarChooseService;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarChooseManager extends OaBaseManager {

    public CarChooseManager(Context context) {
        super(context);
    }

    /**
     * The arguments reach the service by position as keyword, categoryId and pageIndex, and
     * pageSize is passed as "".
     */
    public void fetchCarUseList(String token, String datetime, Integer param, final ManagerCallback<List<CarChooseModel>> callback){
        new CarChooseService(mContext).fetchCarUseList(token,datetime,param,"", new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("fetchCarUseList===",result);
                try {
                    // A reply that is not a JSON array is reported to the screen as a failed load,
                    // as BaseService reports a reply it cannot read.
                    JSONArray array = new JSONArray(result.toString());
                    List<CarChooseModel> list = new ArrayList<>();
                    CarChooseModel CarChooseModel;
                    for (int i = 0;i < array.length();i++){
                        JSONObject object = (JSONObject) array.get(i);
                        CarChooseModel = new CarChooseModel();
                        // Each element is turned back into text because toBean maps from a JSON
                        // string.
                        CarChooseModel = OaBaseTools.toBean(object.toString(),CarChooseModel.class);
                        list.add(CarChooseModel);

                    }
                    // This runs only after the whole array has been parsed, so the caller gets
                    // either the full list or nothing.
                    callback.setResult(list);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (mContext instanceof BaseActivityInterface) {
                        ((BaseActivityInterface) mContext).alert(R.string.commonGetDataFailed);
                        ((BaseActivityInterface) mContext).onError();
                    }
                }

            }
        });
    }
}
