package com.oa8000.report.service;

import android.content.Context;

import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

/**
 * 文档子系统WebService
 *
 */
public class ReportService extends OaMainService{

    /**文档子系统的 wsdl全称 */
    private final static String serviceName = "fileService";

    public ReportService(Context context) {
        super(context);
    }

    public ReportService(Context context, String strContext) {
        super(context, strContext);
    }


    /**
     * 取得某个目录下的文件夹和文件列表
     *
     * @param callback  回调函数
     * @param startPos  页码
     * @param parentDirId 文件夹ID
     * @param sequenceModel 排序区分，为null时传-1
     * @param creater 最后修改人id
     * @param searchType  状况区分
     * @param beginTime  开始时间
     * @param endTime  结束时间
     * @param docType  文档扩展名
     * @param fileName 文件名
     * @param publishType 发文类型
     * @param isSendTime  是否发文时间条件
     * @param searchScope 查询范围，由系统提供固定值
     */
    public void fetchDirAndFileListForPage(ServiceCallback callback, Integer startPos, final String parentDirId, Integer sequenceModel, String creater, String searchType, String beginTime, String endTime, String docType, String fileName, String publishType, String isSendTime, String searchScope) {

        //生成soap调用参数
        AbSoapParams abSoapParams = new AbSoapParams();
        //排序方案
        abSoapParams.setSortModel("", "");
        // Pages are a fixed 15 rows each; startPos is handed on unchanged as the page number.
        abSoapParams.setPageNum(startPos, 15);
        // The server reads these parameters by position, so the order of the addParam calls below
        // must not change.
        abSoapParams.addParam(parentDirId);
        //当排序区分为null时，调用默认设置
        abSoapParams.addParam(sequenceModel == null ? -1 : sequenceModel);
        abSoapParams.addParam(creater);
        abSoapParams.addParam(searchType);
        abSoapParams.addParam(beginTime);
        abSoapParams.addParam(endTime);
        abSoapParams.addParam(docType);
        abSoapParams.addParam(fileName);
        abSoapParams.addParam(publishType);

        abSoapParams.addParam(isSendTime);

        //固定参数
        abSoapParams.addParam(0);
        abSoapParams.addParam(1);
        abSoapParams.addParam("");
        abSoapParams.addParam(searchScope);

        //post
        getString(serviceName, "fetchDirAndFileListForPage", callback, abSoapParams);

    }

    /**
     * 获取报表外网地址
     *
     * @param callback 回调函数
     * @param path 报表路径
     * @param params 参数信息
     */
    public void getReportUrl(ServiceCallback callback, String path, String params) {

        //生成soap调用参数
        AbSoapParams abSoapParams = new AbSoapParams();
        // Path goes first and params second, matching the positions the server expects.
        abSoapParams.addParam(path);
        abSoapParams.addParam(params);
        //post
        getString(serviceName, "getReportUrl", callback, abSoapParams);
    }
}
