package com.oa8000.hrwork.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 考勤相关的接口类
 */
public class HrworkService extends OaMainService {

    /**
     * 组件名
     */
    private static final String viewService = "hrWorkService";

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public HrworkService(Context context) {
        // serviceName has to be set after super(context) so it overrides any value the base
        // constructor sets.
        super(context);
        serviceName = viewService;
    }

    /**
     * 上传手机定位在线时间
     *
     * @param callback        服务回调接口
     * @param type            类型( 0：正常上线 1：正常下线  2：非正常上线  3：非正常下线 4：下线强制修正为在线)
     * @param staffId         员工id
     * @param longitude       经度
     * @param latitude        纬度
     * @param address         无线路由器地址
     * @param macAddress      wifi路由器的mac地址,去除了所有的冒号的字符串
     * @param employeeCode    员工编号
     */
    public void setPhoneLocationOnlineTime(ServiceCallback callback, int type, String staffId, String longitude,
                                           String latitude, String address, String macAddress, String employeeCode) {

        AbSoapParams params = new AbSoapParams();

        // The SOAP parameters are positional: the order of these addParam calls must match the
        // server method's argument order.
        params.addParam(type);
        params.addParam(staffId);
        params.addParam(longitude);
        params.addParam(latitude);
        params.addParam(address);
        params.addParam(macAddress);
        params.addParam(employeeCode);

        getString(viewService, "setPhoneLocationOnlineTime", callback, params);
    }

    /**
     * 是否有在线考勤权限
     * @param callback  服务回调接口
     * @param staffId   员工id
     */
    public void isHaveOnlineAttendanceFlag(ServiceCallback callback, String staffId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(staffId);

        getString(viewService, "isHaveOnlineAttendanceFlag", callback, params);
    }

    /**
     * 获取个人原始数据列表
     *
     * @param callback    服务回调接口
     * @param keyword     关键字
     * @param startDate   开始时间
     * @param endDate     结束时间
     * @param staffId     员工id
     * @param otherParam1 其他查询条件
     * @param otherParam2 其他查询条件
     * @param pageNum     当前页
     * @param pageSize    每页条数
     * @param sortField   排序字段
     * @param sortOrder   排序方式
     */
    public void fetchHrWorkRawDataList(ServiceCallback callback, String keyword, String startDate, String endDate,
                                       String staffId, String otherParam1, String otherParam2,
                                       int pageNum, int pageSize, String sortField, String sortOrder) {
        AbSoapParams params = new AbSoapParams();

        // The sort and page settings here are fixed empty and page 1; the real paging and sort
        // values go in as ordinary positional parameters below.
        params.setSortModel("","");
        params.setPageNum(1);
        params.addParam(keyword);
        params.addParam(startDate);
        params.addParam(endDate);
        params.addParam(staffId);
        params.addParam(otherParam1);
        params.addParam(otherParam2);
        // pageNum and pageSize reach the server as positional arguments, not through setPageNum,
        // so changing setPageNum does not change which page is fetched.
        params.addParam(pageNum);
        params.addParam(pageSize);
        params.addParam(sortField);
        params.addParam(sortOrder);

        getString(viewService, "fetchHrWorkRawDataList", callback, params);
    }

    /**
     * 获取签到签退记录
     *
     * @param callback       服务回调接口
     * @param keyword        关键字
     * @param startDate      开始时间
     * @param endDate        结束时间
     * @param staffId        员工id
     * @param otherParam1    其他查询条件
     * @param otherParam2    其他查询条件
     * @param pageNum        当前页
     * @param pageSize       每页条数
     * @param abnormalStatus 是否仅显示非正常签到数据  true：表示仅显示非正常签到  false：显示全部签到数据
     * @param sortField      排序字段
     * @param sortOrder      排序方式
     */
    public void fetchHrWorkAttendRecordList(ServiceCallback callback, String keyword, String startDate, String endDate,
                                            String staffId, String otherParam1, String otherParam2,
                                            int pageNum, int pageSize, boolean abnormalStatus, String sortField, String sortOrder) {
        AbSoapParams params = new AbSoapParams();

        params.setSortModel("","");
        params.setPageNum(1);
        params.addParam(keyword);
        params.addParam(startDate);
        params.addParam(endDate);
        params.addParam(staffId);
        params.addParam(otherParam1);
        params.addParam(otherParam2);
        params.addParam(pageNum);
        params.addParam(pageSize);
        // abnormalStatus sits between pageSize and sortField; moving it would shift every later
        // positional argument.
        params.addParam(abnormalStatus);
        params.addParam(sortField);
        params.addParam(sortOrder);

        getString(viewService, "fetchHrWorkAttendRecordList", callback, params);
    }

    /**
     * 获取月结日期范围
     *
     * @param callback 服务回调接口
     * @param serverTime      服务器当前时间 date类型
     * @param staffId         员工id
     */
    public void getHrWorkMonthDate(ServiceCallback callback, String serverTime, String staffId) {
        AbSoapParams params = new AbSoapParams();
        params.addParam(serverTime);
        params.addParam(staffId);

        getString(viewService, "getHrWorkMonthDate", callback, params);
    }

    /**
     * 获取考勤中心列表
     *
     * @param callback  服务回调接口
     * @param sortField 排序字段
     * @param sortOrder 排序方式
     * @param pageSize  每页条数
     * @param keyword   关键字
     */
    public void fetchHrWorkLocateList(ServiceCallback callback, String sortField, String sortOrder,
                                      int pageSize, String keyword) {
        AbSoapParams params = new AbSoapParams();

        params.setSortModel("", "");
        // The page size is fixed at 10000 through the base paging, while the caller's pageSize is
        // also sent as its own positional argument.
        params.setPageNum(1,10000);
        params.addParam(sortField);
        params.addParam(sortOrder);
        // This caller-supplied pageSize is a separate positional argument, independent of the
        // 10000 set through setPageNum.
        params.addParam(pageSize);
        params.addParam(keyword);

        getString(viewService, "fetchHrWorkLocateList", callback, params);

    }

}
