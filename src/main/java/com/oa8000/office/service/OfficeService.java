package com.oa8000.office.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 办公用品服务
 */
public class OfficeService extends OaMainService {

    private static final String viewService = "officeService";

    public OfficeService(Context context) {
        super(context);
        serviceName = viewService;
    }

    /**
     * 我的办公用品申请列表
     * @param callback 回调方法
     * @param userId 用户Id
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param goodsId 物品Id
     * @param officeName 物品名称
     * @param pageNo 页数
     * @param pageSize 每页条数
     * @param area 区域
     */
    public void fetchyMyOfficeGoodsUseHistoryDetailList(ServiceCallback callback, String userId, String startDate, String endDate,
                                                        String goodsId, String officeName, Integer pageNo, Integer pageSize, String area) {
        AbSoapParams params = new AbSoapParams();
        // An empty sort field and direction are sent for this list.
        params.setSortModel("", "");
        params.setPageNum(pageNo, pageSize);
        // Paging and sort are set apart from these positional values. The order of addParam calls
        // must match the order the remote method expects.
        params.addParam(userId);
        params.addParam(startDate);
        params.addParam(endDate);
        params.addParam(goodsId);
        params.addParam(officeName);
        params.addParam(area);
        getString(viewService, "fetchyMyOfficeGoodsUseHistoryDetailList", callback, params);
    }

    /**
     * 办公用品领用记录列表
     * @param callback 回调方法
     * @param startDate 开始时间
     * @param endDate 结束时间
     * @param area 区域
     * @param header 表头
     * @param parameter 查询参数
     * @param choose 选择条件
     * @param pageNo 页数
     * @param softDirection 排序方式
     * @param softFieldName 排序字段
     * @param pageSize 每页条数
     * @param context 其它数据
     */
    public void fetchOfficeGoodsUseHistoryDetailList(ServiceCallback callback, String startDate, String endDate, String area,
                                                     String header, String parameter, String choose, Integer pageNo,
                                                     String softDirection, String softFieldName, Integer pageSize, String context) {
        AbSoapParams params = new AbSoapParams();
        // The sort model takes the field name first and then the direction, while this method's
        // signature lists the direction first.
        params.setSortModel(softFieldName, softDirection);
        params.setPageNum(pageNo, pageSize);
        params.addParam(startDate);
        params.addParam(endDate);
        params.addParam(area);
        params.addParam(header);
        params.addParam(parameter);
        params.addParam(choose);
        // Here context is a String of extra data, not an Android Context.
        params.addParam(context);
        getString(viewService, "fetchOfficeGoodsUseHistoryDetailList", callback, params);
    }

    /**
     * 保存办公用品申请
     * @param callback 回调方法
     * @param userId 领用人Id
     * @param selectedJson 物品及数量
     * @param traceState 审批状态
     * @param useMemo 申请说明
     * @param rejectReason 拒绝原因
     * @param goodsName 物品名称
     * @param indexId 申请单Id
     * @param currentTraceRole 当前审批角色
     * @param traceMemo 审批意见
     */
    public void saveOfficeUse(ServiceCallback callback, String userId, String selectedJson, Integer traceState, String useMemo,
                              String rejectReason, String goodsName, String indexId, String currentTraceRole, String traceMemo) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(selectedJson);
        // traceState is added as an Integer, the only non-string value in this request.
        params.addParam(traceState);
        params.addParam(useMemo);
        params.addParam(rejectReason);
        params.addParam(goodsName);
        params.addParam(indexId);
        params.addParam(currentTraceRole);
        params.addParam(traceMemo);
        getString(viewService, "saveOfficeUse", callback, params);
    }

    /**
     * 获取消息对象
     * @param callback 回调方法
     * @param userId 用户Id
     * @param indexId 申请单Id
     */
    public void getMsgObj(ServiceCallback callback, String userId, String indexId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(userId);
        params.addParam(indexId);
        getString(viewService, "getMsgObj", callback, params);
    }

    /**
     * 获取办公用品跟踪标记
     * @param callback 回调方法
     * @param otherDate 其它数据
     */
    public void getOfficeTraceFlag(ServiceCallback callback, String otherDate) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(otherDate);
        getString(viewService, "getOfficeTraceFlag", callback, params);
    }

    /**
     * 获取办公用品申请详情
     * @param callback 回调方法
     * @param indexId 申请单Id
     * @param userId 用户Id
     */
    public void getArrangeView(ServiceCallback callback, String indexId, String userId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(indexId);
        params.addParam(userId);
        getString(viewService, "getArrangeView", callback, params);
    }

    /**
     * 获取办公用品申请方式(0:手动填写 其它:选择物品)
     * @param callback 回调方法
     * @param otherDate 其它数据
     */
    public void getOfficeApplyWay(ServiceCallback callback, String otherDate) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(otherDate);
        getString(viewService, "getOfficeApplyWay", callback, params);
    }
}
