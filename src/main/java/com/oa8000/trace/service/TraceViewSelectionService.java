/*
 * Issues calls to the remote systemDefineService for the trace screens: macro view data, a phone
 * list, a user tree, view tabs and trace tab selection data. Each method builds an AbSoapParams
 * from positional arguments and sets the loading flag. It then passes the params and the caller's
 * ServiceCallback to the inherited getString, naming the service and the remote method as literals
 * rather than through a field.
 */
package com.oa8000.trace.service;

import android.content.Context;

import com.oa8000.base.service.BaseService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.component.navigation.sort.SortModel;

/**
 * 系统定制相关服务(留痕专用)
 */

public class TraceViewSelectionService extends BaseService {

    /**
     * 构造函数
     *
     * @param context
     */
    public TraceViewSelectionService(Context context) {
        super(context);
    }

    /**
     * 宏视图查询组件取得宏视图后查询数据取得
     *
     * @param searchSort   排序相关信息
     * @param currentPage  当前页数
     * @param viewBtnTitle TAB标题
     * @param viewBody     查询条件
     * @param callback     callback对象
     */
    public void fetchMarcoViewData(SortModel searchSort, int currentPage, String viewBtnTitle,
                                   String viewBody, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        // A null sort model, or one whose order name is null, falls back to two empty strings, so
        // a sort model is always set. For example, a SortModel with a null order name still yields
        // ("", "").
        if (searchSort != null && searchSort.getOrderName() != null) {
            params.setSortModel(searchSort.getOrderName(), searchSort.getOrderType());
        } else {
            params.setSortModel("", "");
        }
        // The second argument is fixed at 15 here, while the page number comes from the caller.
        params.setPageNum(currentPage, 15);
        params.addParam(viewBtnTitle);
        params.addParam(viewBody);
        // Set on every request in this class, so each call asks for the loading display.
        params.setShowLoadingFlag(true);
        getString("systemDefineService", "fetchMarcoViewData", callback, params);
    }

    /**
     * 获取电话列表
     *
     * @param userId    用户ID
     * @param viewBody  树附加条件
     * @param callback  callback
     */
    public void getPhoneSet(String userId, String viewBody, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        // An empty string fills the second positional slot, which puts viewBody in third position.
        params.addParam("");
        params.addParam(viewBody);
        params.setShowLoadingFlag(true);
        getString("systemDefineService", "getPhoneSet", callback, params);
    }

    /**
     * 取得用户树形信息
     *
     * @param userId   用户Id
     * @param loadNode 加载节点
     * @param callback callback
     */
    public void getDataListForTree(String userId, String loadNode, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(loadNode);
        params.setShowLoadingFlag(true);
        getString("systemDefineService", "getDataListForTree", callback, params);
    }


    /**
     * 宏视图TAB取得
     *
     * @param userId
     * @param menuId
     * @param callback
     */
    public void getTreeViewInfo(String userId, String menuId, ServiceCallback callback) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(menuId);
        params.setShowLoadingFlag(true);
        getString("systemDefineService", "getTreeViewInfo", callback, params);
    }

    /**
     * 留痕宏视图TAB取得
     *
     * @param userId     user id
     * @param menuId     menu id
     * @param itemNumber itemNumber
     * @param callback   callback
     */
    public void getTraceTreeViewSelectData(String userId, String menuId, int itemNumber, String queryWhere, ServiceCallback callback) {
        // queryWhere is sent as the fourth positional argument, after itemNumber.
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(menuId);
        // itemNumber is added as an int, between the menu ID and the query condition.
        params.addParam(itemNumber);
        params.addParam(queryWhere);
        params.setShowLoadingFlag(true);
        getString("systemDefineService", "getTraceTreeViewSelectData", callback, params);
    }

}
