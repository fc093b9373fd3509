/*
 * Wraps the attendance service for callers. Each public method hands HrworkService an anonymous
 * ServiceCallback and passes the caller's arguments through unchanged. When the service reports a
 * result, the callback turns its string form into a model, a page list or a two-element array. It
 * then passes that to the caller's ManagerCallback. All methods return void, so data reaches the
 * caller only through that callback. One service instance, built in the constructor, is shared by
 * every method.
 */
package com.oa8000.hrwork.manager;

import android.content.Context;

import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.common.OaPubDateManager;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.hrwork.model.HrWorkDateSignListCountModel;
import com.oa8000.hrwork.model.HrWorkLocationSuccessModel;
import com.oa8000.hrwork.model.HrWorkRawDataListCountModel;
import com.oa8000.hrwork.model.HrWorkRawDataModel;
import com.oa8000.hrwork.model.HrWorkSignCenterListCountModel;
import com.oa8000.hrwork.service.HrworkService;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 考勤相关的业务类
 */
public class HrworkManager extends OaBaseManager {
    /**
     * Created once per manager and reused by every request method below.
     */
    private HrworkService service;

    /**
     * 构造函数
     *
     * @param context 上下文对象
     */
    public HrworkManager(Context context) {
        super(context);
        // Built from mContext, which the base constructor sets, so this must stay after
        // super(context).
        service = new HrworkService(mContext);
    }

    /**
     * 上传手机定位在线时间
     *
     * @param callback     管理器回调接口
     * @param type         类型( 0：正常上线 1：正常下线  2：非正常上线  3：非正常下线 4：下线强制修正为在线)
     * @param staffId      员工id
     * @param longitude    经度
     * @param latitude     纬度
     * @param address      无线路由器地址
     * @param macAddress   wifi路由器的mac地址,去除了所有的冒号的字符串
     * @param employeeCode 员工编号
     */
    public void setPhoneLocationOnlineTime(final ManagerCallback callback, int type, String staffId,
                                           String longitude, String latitude, String address,
                                           String macAddress, String employeeCode) {
        // The parameter order here must match the service signature exactly: type, staffId,
        // longitude, latitude, address, macAddress, employeeCode.
        service.setPhoneLocationOnlineTime(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // The service result is read through toString() and mapped onto
                // HrWorkLocationSuccessModel.
                HrWorkLocationSuccessModel mHrWorkLocationSuccessModel = OaBaseTools.toBean(result.toString(),
                        HrWorkLocationSuccessModel.class);
                callback.setResult(mHrWorkLocationSuccessModel);
            }
        }, type, staffId, longitude, latitude, address, macAddress, employeeCode);
    }

    /**
     * 是否有在线考勤权限
     *
     * @param callback 管理器回调接口
     * @param staffId  员工id
     */
    public void isHaveOnlineAttendanceFlag(final ManagerCallback callback, String staffId) {
        service.isHaveOnlineAttendanceFlag(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // Unlike the other methods, the raw service result is forwarded without parsing,
                // so the caller must interpret it.
                callback.setResult(result);
            }
        }, staffId);
    }

    /**
     * 获取个人原始数据列表
     *
     * @param callback    回调方法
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
    public void fetchHrWorkRawDataList(final ManagerCallback callback, String keyword, String startDate, String endDate,
                                       String staffId, String otherParam1, String otherParam2,
                                       int pageNum, int pageSize, String sortField, String sortOrder) {
        // Besides parsing the page, this method post-processes each raw record so it carries a
        // Date for its record time.
        service.fetchHrWorkRawDataList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                HrWorkRawDataListCountModel mHrWorkRawDataListCountModel = OaBaseTools.toBean(result.toString(),
                        HrWorkRawDataListCountModel.class);
                // If the parse gives null, the loop is skipped and null still reaches the caller
                // at the end.
                if (mHrWorkRawDataListCountModel != null) {
                    List<HrWorkRawDataModel> mHrWorkRawDataList = mHrWorkRawDataListCountModel.getPageList();
                    // A null or empty page list skips the conversion, and the model is delivered
                    // as parsed.
                    if (mHrWorkRawDataList != null && !mHrWorkRawDataList.isEmpty()) {
                        int size = mHrWorkRawDataList.size();
                        for (int i = 0; i < size; i++) {
                            HrWorkRawDataModel entity = mHrWorkRawDataList.get(i);
                            // Zero means no time was found. For example, a record whose
                            // getRecordTime() is null keeps timeDate at 0 and is left without a
                            // recordTimeDate.
                            long timeDate = 0;
                            if (entity.getRecordTime() != null) {
                                timeDate = entity.getRecordTime().getTime();
                            }
                            if (timeDate != 0) {
                                OaPubDateManager mDateManager = new OaPubDateManager(timeDate);
                                // The converted date is stored only when OaPubDateManager accepts
                                // the timestamp; otherwise recordTimeDate keeps whatever the parse
                                // gave it.
                                if (mDateManager.isCorrectDate()) {
                                    entity.setRecordTimeDate(mDateManager.currentDate());
                                }
                            }
                        }
                    }
                }
                // The whole count model is delivered here, while the attendance-record and
                // locate-list methods deliver only their page list.
                callback.setResult(mHrWorkRawDataListCountModel);
            }
        }, keyword, startDate, endDate, staffId, otherParam1, otherParam2, pageNum, pageSize, sortField, sortOrder);
    }

    /**
     * 获取签到签退记录
     *
     * @param callback       回调方法
     * @param keyword        关键字
     * @param startDate      开始时间
     * @param endDate        结束时间
     * @param staffId        员工id
     * @param otherParam1    其他查询条件
     * @param otherParam2    其他查询条件
     * @param pageNum        当前页
     * @param pageSize       每页条数
     * @param abnormalStatus 是否仅显示非正常签到数据   true：表示仅显示非正常签到  false：显示全部签到数据
     * @param sortField      排序字段
     * @param sortOrder      排序方式
     */
    public void fetchHrWorkAttendRecordList(final ManagerCallback callback, String keyword, String startDate, String endDate,
                                            String staffId, String otherParam1, String otherParam2,
                                            int pageNum, int pageSize, boolean abnormalStatus, String sortField, String sortOrder) {
        service.fetchHrWorkAttendRecordList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                HrWorkDateSignListCountModel mHrWorkDateSignListCountModel = OaBaseTools.toBean(result.toString(),
                        HrWorkDateSignListCountModel.class);
                // Only the page list reaches the caller, so any count or paging data in the
                // wrapper model is dropped.
                callback.setResult(mHrWorkDateSignListCountModel.getPageList());
            }
        }, keyword, startDate, endDate, staffId, otherParam1, otherParam2, pageNum, pageSize, abnormalStatus, sortField, sortOrder);
    }

    /**
     * 获取月结日期范围
     *
     * @param callback   回调方法
     * @param serverTime 服务器当前时间date类型
     * @param staffId    员工id
     */
    public void getHrWorkMonthDate(final ManagerCallback callback, String serverTime, String staffId) {
        service.getHrWorkMonthDate(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                // Index 0 holds monthStartDate and index 1 holds monthEndDate. Callers read the
                // range by these positions.
                String[] strings = new String[2];
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    strings[0] = OaBaseTools.getJasonValue(jsonObject, "monthStartDate");
                    strings[1] = OaBaseTools.getJasonValue(jsonObject, "monthEndDate");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                callback.setResult(strings);
            }
        }, serverTime, staffId);
    }

    /**
     * 获取考勤中心列表
     *
     * @param callback  回调方法
     * @param sortField 排序字段
     * @param sortOrder 排序方式
     * @param pageSize  每页条数
     * @param keyword   关键字
     */
    public void fetchHrWorkLocateList(final ManagerCallback callback, String sortField, String sortOrder,
                                      int pageSize, String keyword) {
        // The pageSize argument goes to the service as a plain parameter; the service also sets
        // its own fixed paging on the request.
        service.fetchHrWorkLocateList(new ServiceCallback() {
            @Override
            public void setResult(Object result) {
                HrWorkSignCenterListCountModel mHrWorkSignCenterModelCountModel = OaBaseTools.toBean(result.toString(),
                        HrWorkSignCenterListCountModel.class);
                // As with attendance records, only the list of locate models is passed on, not the
                // count wrapper.
                callback.setResult(mHrWorkSignCenterModelCountModel.getPageList());
            }
        }, sortField, sortOrder, pageSize, keyword);
    }
}
