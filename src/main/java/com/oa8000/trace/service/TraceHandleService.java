/*
 * Wraps remote trace-handling calls. Each public method packs the caller's values into an
 * AbSoapParams in a fixed order. It then hands that object, a remote method name and the caller's
 * ServiceCallback to the inherited getString under the service name "traceHandleService". The
 * constructor also stores that name in the inherited serviceName field. Every method returns void
 * and passes the callback straight on, and the class keeps no state beyond the constant name.
 */
package com.oa8000.trace.service;

import android.content.Context;

import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;

public class TraceHandleService extends OaMainService {

	/**
	 * This name is both the inherited serviceName and the first getString argument in every method
	 * of this class, so changing it redirects all of them at once.
	 */
	private static final String handleService = "traceHandleService";

	public TraceHandleService(Context context) {
		super(context);
		this.serviceName = handleService;
	}

	/**
	 * 选取收件人(传阅)
	 */
	public void getTraceTranspondViewHistoryList(String templateId,String instanceId,String nextBatchNumber,String nextBatchName,String postId,String traceTitle,String senderName,String sql, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		// The page number is fixed at 1 whatever the caller wants. It is set through setPageNum,
		// not as one of the added arguments.
		params.setPageNum(1);
		// Seven caller arguments follow templateId, so the call always carries eight positional
		// arguments; keep this count if the list changes.
		params.addParam(instanceId);
		params.addParam(nextBatchNumber);
		params.addParam(nextBatchName);
		params.addParam(postId);
		params.addParam(traceTitle);
		params.addParam(senderName);
		params.addParam(sql);
		this.getString(handleService, "getTraceTranspondViewHistoryList", callBack, params);
	}
	
	/**
	 * 收回知会
	 */
	public void doTraceTranspondWithdraw(String code,String instanceId, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// Two positional arguments are sent: code, then instanceId in the second slot.
		params.addParam(code);
		params.addParam(instanceId);
		this.getString(handleService, "doTraceTranspondWithdraw", callBack, params);
	}
	
	/**
	 * 知会经办人列表
	 */
	public void getTraceCirculationRecordList( ServiceCallback callBack,String instanceId,Integer pageNum,String type){
		AbSoapParams params = new AbSoapParams();
		params.addParam(instanceId);
		// pageNum is an Integer added as the second argument. The remote method name sent is
		// "getTraceTraceViewHistoryList", which differs from this Java method's name.
		params.addParam(pageNum);
		params.addParam(type);
		this.getString(handleService, "getTraceTraceViewHistoryList", callBack, params);
	}
	
	/**
	 * 查询常用语
	 */
	public void getTraceTemplateDictPathList( ServiceCallback callBack,String templateId,String code,String dictPathType){
		AbSoapParams params = new AbSoapParams();
		// The three arguments go in this order: templateId, code, dictPathType.
		params.addParam(templateId);
		params.addParam(code);
		params.addParam(dictPathType);
		this.getString(handleService, "getTraceTemplateDictPathList", callBack, params);
	}
	
	/**
	 * 查询关联知识信息
	 */
	public void getCreatTraceInstanceIndexData( ServiceCallback callBack,String templateId,String keyword,String sqlValue,String classpathField){
		AbSoapParams params = new AbSoapParams();
		// Four strings are sent in order, with sqlValue third and classpathField fourth.
		params.addParam(templateId);
		params.addParam(keyword);
		params.addParam(sqlValue);
		params.addParam(classpathField);
		this.getString(handleService, "getCreatTraceInstanceIndexData", callBack, params);
	}
	
	/**
	 * 获取新建页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForCreat( ServiceCallback callBack,String templateId,String handoutId){
		// This method and the seven getTraceInitDataFor* methods after it share one shape:
		// templateId then handoutId. Only the remote method name differs between them.
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForCreat", callBack, params);
	}
	
	/**
	 * 获取我的页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForMe( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForMe", callBack, params);
	}
	/**
	 * 获取待办页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForWait( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForWait", callBack, params);
	}
	
	/**
	 * 获取已办页签初始化参数(下拉列表条目) 
	 */
	public void getTraceInitDataForFinish( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForFinish", callBack, params);
	}
	
	/**
	 * 获取阅知页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForRead( ServiceCallback callBack,String templateId,String hadnoutId){
		// Logs templateId through LoggerUtil.e on every call, before the request is built.
		LoggerUtil.e("TraceHandleService", "traceHandoutId:"+templateId);
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(hadnoutId);
		this.getString(handleService, "getTraceInitDataForRead", callBack, params);
	}
	
	/**
	 * 获取经办页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForHandle( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForHandle", callBack, params);
	}
	
	/**
	 * 获取只读页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForViewOnly( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForViewOnly", callBack, params);
	}
	
	/**
	 * 获取发布公告页面初始化参数（类别等） 
	 */
	public void getTraceInitDataForPublish( ServiceCallback callBack,String templateId,String handoutId){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(handoutId);
		this.getString(handleService, "getTraceInitDataForPublish", callBack, params);
	}
	
	/**
	 * Declares throws Exception, so each caller must catch or propagate it. Three arguments are
	 * sent: templateId, instanceId, flowTagIndex.
	 */
	public void doWaitingCheckLogin(ServiceCallback callback,
			String templateId, String instanceId, String flowTagIndex) throws Exception {
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(instanceId);
		params.addParam(flowTagIndex);
		this.getString(handleService, "doWaitingCheckLogin", callback, params);
	}
	
	public void doWaitingSendTraceForFreeOrderTrace(
			ServiceCallback callback, String instanceId, String currentTagName,String tags,
			String nextBatchNumber, String nextBatchName, String postId,String copyPersons,
			String freeOrderTraceNodeName, String freeOrderTraceNodeId,Integer preNodeId,
			String jsonStr) {
		// Eleven arguments go to the remote method "doWaitingHandleGoOnNextStep". After the
		// commented seven come freeOrderTraceNodeName (8th), freeOrderTraceNodeId (9th), preNodeId
		// as an Integer (10th) and jsonStr (11th).
		AbSoapParams params = new AbSoapParams();
		params.addParam(instanceId);//流程实例id
		params.addParam(currentTagName);//tag唯一id
		params.addParam(tags);//下一步节点名称
		params.addParam(nextBatchNumber);//下一步批次号
		params.addParam(nextBatchName);//下一步批次名称
		params.addParam(postId);//下一步岗位id
		params.addParam(copyPersons);//抄送人
		params.addParam(freeOrderTraceNodeName);
		params.addParam(freeOrderTraceNodeId);
		params.addParam(preNodeId);
		params.addParam(jsonStr);
		this.getString(handleService, "doWaitingHandleGoOnNextStep", callback, params);
	}
	
	
	/**
	 * 已办--- 流程只读信息列表
	 */
	public void getTraceUndertakeAlreadyReadViewHistoryList( ServiceCallback callBack,String  batchNum ,String  templateId ,String   instanceId,String  nextBatch,String  nextPost,String   searchSql,String   otherParams,String  batchName){
		AbSoapParams params = new AbSoapParams();
		// The sort model is two empty strings and the page is fixed at 1. Here batchNum, not
		// templateId, takes the first slot, and seven more follow for eight arguments in all.
		params.setSortModel("", "");
		params.setPageNum(1);
		params.addParam(batchNum);
		params.addParam(templateId);
		params.addParam(instanceId);
		params.addParam(nextBatch);
		params.addParam(nextPost);
		params.addParam(searchSql);
		params.addParam(otherParams);
		params.addParam(batchName);
		this.getString(handleService, "getTraceUndertakeAlreadyReadViewHistoryList", callBack, params);
	}
	
	/**
	 * 保存文件的实例数据
	 */
	public void saveAttachmentFile(ServiceCallback callBack,String  templateId , String code,String  fieldCode){
		AbSoapParams params = new AbSoapParams();
		// Three arguments: templateId, then code, then fieldCode.
		params.addParam(templateId);
		params.addParam(code);
		params.addParam(fieldCode);
		this.getString(handleService, "saveAttachmentFile", callBack, params);
	}
	
	/**
	 * 直接删除流程
	 */
	public void doMeDeleteMyTrace(ServiceCallback callBack,String  templateId , String code){
		AbSoapParams params = new AbSoapParams();
		// doMeDeleteMyTrace and checkNeedLoginCheck below send the same pair in the same order,
		// templateId then code. Only the remote method differs.
		params.addParam(templateId);
		params.addParam(code);
		this.getString(handleService, "doMeDeleteMyTrace", callBack, params);
	}
	
	/**
	 * 检测是否需要登陆验证
	 */
	public void checkNeedLoginCheck(ServiceCallback callBack,String  templateId , String code){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(code);
		this.getString(handleService, "checkNeedLoginCheck", callBack, params);
	}
}
