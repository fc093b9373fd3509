/*
 * Forwards custom-view requests to TraceSystemDefineService and adapts the replies for the
 * callback. Button field data becomes a list of TraceMarcoViewShowFieldModel, while view data is
 * passed on as a raw string.
 */
package com.oa8000.trace.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.trace.model.TraceMarcoViewShowFieldModel;
import com.oa8000.trace.service.TraceSystemDefineService;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义视图的manager
 */
public class TraceSystemDefineManager extends OaBaseManager {
    /**
     * Field initializers run after the superclass constructor, so this reads mContext after
     * OaBaseManager(context) has run.
     */
    private TraceSystemDefineService service = new TraceSystemDefineService(mContext);

    public TraceSystemDefineManager(Context context) {
        super(context);
    }

    public void findViewBtnData(final ManagerCallback callback, String viewCode, String selectViewId) {
        service.findViewBtnData(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                ArrayList<TraceMarcoViewShowFieldModel> list = new ArrayList<TraceMarcoViewShowFieldModel>();
                try {
                    JSONObject object = new JSONObject(result.toString());
                    // JSONObject.get throws for a missing key. A reply without showFields, like
                    // one that is not valid JSON, therefore ends in the catch, and the callback
                    // gets an empty list.
                    if (object.get("showFields") != null) {
                        list = OaBaseTools.jsonToArrayList(object.get("showFields").toString(), TraceMarcoViewShowFieldModel.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(list);

            }
        }, viewCode, selectViewId);
    }

    /**
     * 获取视图数据
     *
     * @param callback
     * @param viewCode
     */
    public void fetchMarcoViewData(final ManagerCallback callback, String viewCode,
                                   String orderEntity, String orderType, String keyword, int currentPage) {

        service.fetchMarcoViewData(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // The reply is not parsed here; the callback receives its string form.
                callback.setResult(result.toString());
            }

        }, viewCode, orderEntity, orderType, keyword, currentPage);

    }

}
