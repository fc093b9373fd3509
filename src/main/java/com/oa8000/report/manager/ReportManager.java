/*
 * Turns the report service's raw string replies into results for the UI callback. Each method
 * wraps the caller's ManagerCallback in a ServiceCallback, hands it to ReportService, and the
 * callback fires only after the reply arrives and is parsed. The list query parses into a
 * ReportCountListModel page and marks every entry with the folder it was fetched from; the URL
 * query parses a map and passes on just one value.
 */
package com.oa8000.report.manager;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.report.model.ReportCountListModel;
import com.oa8000.report.model.ReportListModel;
import com.oa8000.report.service.ReportService;

import java.util.Map;

/**
 *文档相关管理类
 */
public class ReportManager extends OaBaseManager {


    //File 相关服务类
    private ReportService reportService;

    /**
     * The service is built once per manager and shared by both queries.
     */
    public ReportManager(Context context) {
        super(context);
        reportService = new ReportService(context);
    }

    /**
     * 取得某个文件夹下的文件和文件夹列表
     *
     * @param callback 回调函数
     * @param startPos  页码
     * @param parentDirId  文件夹ID
     * @param sequenceModel  排序区分，为null时使用默认值
     * @param creater  最后修改人id
     * @param searchType  状况区分
     * @param beginTime  开始时间
     * @param endTime     结束时间
     * @param docType     文档扩展名
     * @param fileName    文件名
     * @param publishType 发文类型
     * @param isSendTime  是否发文时间条件
     * @param searchScope 查询范围，由系统提供固定值
     */
    public void fetchDirAndFileListForPage(final ManagerCallback callback, Integer startPos, final String parentDirId, Integer sequenceModel, String creater, String searchType, String beginTime, String endTime, String docType, String fileName, String publishType, String isSendTime, String searchScope) {

        // Captures parentDirId and the caller's callback, so the reply is tied to the folder this
        // call asked for.
        ServiceCallback serviceCallback = new ServiceCallback<String>() {
            @Override
            public void setResult(String result) {
                LoggerUtil.e("断点5:fetchDirAndFileList:" + result);

                ReportCountListModel model;

                model = OaBaseTools.toBean(result.toString(), ReportCountListModel.class);

                //parentDir 属性赋值为对应文件夹的ID
                for (int i = 0; i < model.getPageList().size(); i++) {
                    // The reply does not carry the parent folder, so each page item gets the
                    // requested parentDirId; an empty page leaves nothing to stamp and the page is
                    // still delivered.
                    model.getPageList().get(i).setParent_Id(parentDirId);
                }
                callback.setResult(model);
            }
        };

        // Arguments go to the service in the same order received; the service substitutes -1 for a
        // null sequenceModel and fixes the page size at 15.
        reportService.fetchDirAndFileListForPage(serviceCallback, startPos, parentDirId, sequenceModel, creater, searchType, beginTime, endTime, docType, fileName, publishType, isSendTime, searchScope);
    }

    /**
     * 获取报表外网地址
     *
     * @param callback 回调函数
     * @param path 报表路径
     * @param params 参数信息
     */
    public void getReportUrl(final ManagerCallback callback, String path, String params) {
        ServiceCallback serviceCallback = new ServiceCallback<String>() {

            @Override
            public void setResult(String result) {
                LoggerUtil.e("断点5:getReportUrl:" + result);
                // The reply is parsed as a generic map; only its "url" entry is used, and a reply
                // without that key passes null to the callback.
                Map<String, String> retUrl = (Map<String, String>) OaBaseTools.toBean(result, Map.class);
                String url = retUrl.get("url");
                LoggerUtil.e("断点5:url:" + url);
                callback.setResult(url);
            }
        };
        reportService.getReportUrl(serviceCallback, path, params);
    }

}
