/*
 * Client wrappers for trace lists, templates, macro views and posts. Each method fills an
 * AbSoapParams with its arguments in a fixed order and may set a sort model, page number and
 * loading flag on it. It then passes the object, a remote method name and the caller's
 * ServiceCallback to the inherited getString. Most calls target "traceViewService", which the
 * constructor also stores in the inherited serviceName. Several others pass a literal service name
 * instead: "systemSettingService", "traceHandleService", "systemDefineService" or
 * "templateSqlService". All methods return void, and the class adds no fields beyond its service
 * name constant.
 */
package com.oa8000.trace.service;

import android.content.Context;

import com.velvaza.ezchat.utils.MyLog;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.service.OaMainService;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.base.soap.AbSoapParams;
import com.oa8000.component.navigation.sort.SortModel;

public class TraceService extends OaMainService{
	
	/**
	 * Changing this value affects only the methods that pass viewService. Calls naming another
	 * service by literal string are unaffected.
	 */
	private static final String viewService = "traceViewService";

	public TraceService(Context context) {
		super(context);
		this.serviceName=viewService;
	}
	
	/**
	 * 流程模版列表
	 * @param columnId 栏目id（流程栏目id）
	 */
	public void getTemplateList(ServiceCallback callback, String templateIdentify , String columnId , int pageNum , boolean forOfficeTemplateFlag , String eid){
		// The page number travels as the third positional argument, not through setPageNum as in
		// the list queries further down. The boolean forOfficeTemplateFlag follows it, and eid
		// comes last.
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateIdentify);
		params.addParam(columnId);
		params.addParam(pageNum);
		params.addParam(forOfficeTemplateFlag);
		params.addParam(eid);
		this.getString(viewService, "getTraceTemplateList", callback, params);
	}
	
	/**
	 * 发出流程
	 * @param callback
	 * @param code  实例对象code
	 * @param userId 操作人id。
	 */
	public void traceForwardReceived(ServiceCallback callback , String code, String userId) {
		AbSoapParams params = new AbSoapParams();
		// Two arguments: the instance code first, then the operating userId.
		params.addParam(code);
		params.addParam(userId);
		this.getString(viewService, "traceForwardReceived", callback, params);
	}
	
	/**
	 * 批量关注
	 */
	public void doMassAttention(String codes, String templateId, String userId, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// codes arrives as one String and is sent as a single argument, so combining several codes
		// is left to the caller. templateId and userId follow.
		params.addParam(codes);
		params.addParam(templateId);
		params.addParam(userId);
		this.getString(viewService, "doMassAttention", callBack, params);
	}
	
	/**
	 * 获取流程信息
	 */
	public void fetchTraceInfo(String code, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(code);
		// This call goes to "systemSettingService" rather than viewService, with code as its only
		// argument.
		this.getString("systemSettingService", "fetchTraceInfo", callBack, params);
	}
	
	/**
	 * 离线发送新建流程
	 */
	public void doCreatSendTraceForOffline(String templateId, String code, String jsonStr, String otherParameter, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// This call is routed by literal name to "traceHandleService". It sends four arguments,
		// with jsonStr third, between code and otherParameter.
		params.addParam(templateId);
		params.addParam(code);
		params.addParam(jsonStr);
		params.addParam(otherParameter);
		this.getString("traceHandleService", "doCreatSendTraceForOffline", callBack, params);
	}
	
	/**
	 * 离线批量发送新建流程
	 */
	public void doBatchCreatSendTraceForOffline(String jsonStr, String otherParameter, ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// The batch variant sends no templateId or code, only jsonStr then otherParameter.
		params.addParam(jsonStr);
		params.addParam(otherParameter);
		this.getString("traceHandleService", "doBatchCreatSendTraceForOffline", callBack, params);
	}
	
	/**
	 * 取消标注
	 * @param callBack
	 * @param code
	 * @param templateId
	 */
	public void doCancelMark( ServiceCallback callBack,String code,String templateId){
		AbSoapParams params = new AbSoapParams();
		// code comes first and templateId second, the reverse of the templateId-first order used
		// by most methods here.
		params.addParam(code);
		params.addParam(templateId);
		this.getString(viewService, "doCancelMark", callBack, params);
	}
	
	/**
	 * 流程类别
	 */
	public void getTemplateCategoryList(ServiceCallback callBack,int size,String currentTimeStamp){
		AbSoapParams params = new AbSoapParams();
		// size is sent as an int in the first slot, and currentTimeStamp follows as a string.
		params.addParam(size);
		params.addParam(currentTimeStamp);
		this.getString(viewService, "getTraceTemplateCategoryList", callBack, params);
	}
	
	/**
	 * 根据实例数据的表单布局，获取实例可用字段列表（条件 栏目配置里设置的）
	 */
	public void getWaitTraceTemplateList(ServiceCallback callBack,String templateId,String eid){
		AbSoapParams params = new AbSoapParams();
		// This method and getFinishTraceTemplateList send the same pair, templateId then eid, and
		// differ only in the remote method name.
		params.addParam(templateId);
		params.addParam(eid);
		this.getString(viewService, "getWaitTraceTemplateList", callBack, params);
	}
	
	/**
	 * 根据实例数据的表单布局，获取实例可用字段列表（条件 栏目配置里设置的）
	 */
	public void getFinishTraceTemplateList(ServiceCallback callBack,String templateId,String eid){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(eid);
		this.getString(viewService, "getFinishTraceTemplateList", callBack, params);
	}
	
	/**宏视图列表 初始化数据**/
	public void getInitViewDataForPhoneByTemplateIdAndUserId(String templateId,String eid,ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(eid);
		// The service name "systemDefineService" is passed literally here and in the three
		// macro-view methods that follow.
		this.getString("systemDefineService", "getInitViewDataForPhoneByTemplateIdAndUserId", callBack, params);
	}
	
	/**查询初始化筛选条件**/
	public void findViewBtnData(String templateId,ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		// The second argument is always this fixed string. In Java the escaped quotes are plain
		// single-quote characters, so the sent text is {'queryFlag':'true'}.
		params.addParam("{\'queryFlag\':\'true\'}");
		this.getString("systemDefineService", "findViewBtnData", callBack, params);
	}
	
	/**
	 * 宏视图 查询
	 * @param orderBy 排序
	 * @param code
	 * @param userId
	 * @param exporSql 导出后的SQL
	 * @param pageNum 页数
	 * @param json 宏视图的JSON串
	 * @param callBack
	 */
	public void fetchMarcoViewData(SortModel orderBy,String code,String userId, String exporSql , int pageNum , String json , ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// The sort falls back to two empty strings when orderBy is null or has no order name. For
		// example, an orderBy named "createTime" with type "desc" gives
		// setSortModel("createTime","desc"), while a null orderBy gives setSortModel("","").
		// getOrderType() is passed as returned, with no null check of its own.
		if(orderBy != null && orderBy.getOrderName() != null){
			params.setSortModel(orderBy.getOrderName(), orderBy.getOrderType());
		}else{
			params.setSortModel("", "");
		}
		// The caller's pageNum is used as given. Only two positional arguments follow: code, then
		// json.
		params.setPageNum(pageNum);
		params.addParam(code);
		params.addParam(json);
		this.getString("systemDefineService", "fetchMarcoViewData", callBack, params);
	}
	
	/**
	 * 保存宏视图及设置宏视图条件
	 * @param code
	 * @param userId
	 * @param sql
	 * @param json 查询条件
	 * @param viewName 视图名称
	 * @param myGlobalKey
	 * @param callBack
	 */
	public void saveMacroViewForPhone(String code,String userId, String sql , String json , String viewName , String myGlobalKey , ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(code);
		params.addParam(userId);
		params.addParam(sql);
		params.addParam(json);
		params.addParam(viewName);
		// The sixth argument is always the boolean false, placed between viewName and myGlobalKey.
		// That makes myGlobalKey the seventh of seven arguments.
		params.addParam(false);
		params.addParam(myGlobalKey);
		this.getString("systemDefineService", "saveMacroViewForPhone", callBack, params);
	}
	
	/**条件设置 可用字段查询**/
	public void getTraceViewSetCanUseField(String templateId,String userId,int size,String currentTimeStamp,ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		// Four arguments: templateId and userId first, then the int size and currentTimeStamp,
		// matching the size-then-timestamp pair used by getTemplateCategoryList.
		params.addParam(templateId);
		params.addParam(userId);
		params.addParam(size);
		params.addParam(currentTimeStamp);
		this.getString(viewService, "getTraceViewSetCanUseField", callBack, params);
	}
	
	/**
	 * 待办列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByWaitList(ServiceCallback callBack,String eid,String userId,String templateId,int status,String identifier,String batchName
			,String keyword,String sql,String otherParameter,String code,String nextBatchNumber,String nextBatchName,String sortName
			,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		// Sort and page come from the caller's sortName, sortType and pageNum. Twelve positional
		// arguments follow, with eid first and nextBatchName last.
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		// status is logged on every call before it is added as the fourth argument.
		MyLog.e("getTraceInstanceIndexByWaitList traceMark==",status);
		params.addParam(status);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		params.addParam(nextBatchNumber);
		params.addParam(nextBatchName);
		// The seven list queries from here through getTraceInstanceIndexByMarkList pass false
		// here. The form-button, post detail and two post-list calls below pass true.
		params.setShowLoadingFlag(false);
		// The whole params object is serialized with OaBaseTools.toJson just for this log line. It
		// runs after every argument and flag is set, so the log shows exactly what is sent.
		MyLog.e("getTraceInstanceIndexByWaitList params==", OaBaseTools.toJson(params));
		this.getString(viewService, "getTraceInstanceIndexByWaitList", callBack, params);
	}
	
	/**
	 * 已办列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByFinishList(ServiceCallback callBack,String eid,String userId,String templateId,int status,int isProcessEnd,String identifier
			,String batchName,String keyword,String sql,String otherParameter,String code,String nextBatchNumber,String nextBatchName,String sortName
			,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		params.addParam(status);
		// isProcessEnd is inserted right after status. From identifier onward every slot therefore
		// sits one place later than in the wait list, for thirteen arguments in total.
		params.addParam(isProcessEnd);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		params.addParam(nextBatchNumber);
		params.addParam(nextBatchName);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByFinishList", callBack, params);
	}
	
	/**
	 * 阅知列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByReadList(ServiceCallback callBack,String eid,String userId,int status,String identifier,String batchName
			,String keyword,String sql,int isFirstCirculation,String otherParameter,String code,String nextBatchNumber,String nextBatchName,String nextPostId,String sortName
			,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		// No templateId is sent: userId is followed directly by status. isFirstCirculation sits
		// eighth, after sql, giving thirteen arguments that end with nextPostId.
		params.addParam(status);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(isFirstCirculation);
		params.addParam(otherParameter);
		params.addParam(code);
		params.addParam(nextBatchNumber);
		params.addParam(nextBatchName);
		params.addParam(nextPostId);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByReadList", callBack, params);
	}
	
	/**
	 * 我的列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByMeList(ServiceCallback callBack,String eid,String userId,String templateId,int status,int isProcessEnd
			,String identifier,String batchName,String keyword,String sql,String otherParameter,String code,
			String sortName,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		// Eleven arguments ending with code. This list sends no next-batch values.
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		params.addParam(status);
		params.addParam(isProcessEnd);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByMeList", callBack, params);
	}
	
	/**
	 * 经办列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByHandleList(ServiceCallback callBack,String eid,String userId,String templateId,int status,String identifier,String batchName
			,String keyword,String sql,String otherParameter,String code,String nextBatchNumber,String nextBatchName,String sortName
			,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		params.addParam(status);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		params.addParam(nextBatchNumber);
		// The fixed "0" takes slot twelve, which pushes nextBatchName to slot thirteen. In the
		// wait list nextBatchName is in slot twelve.
		params.addParam("0");//流程是否作废(0-未作废)
		params.addParam(nextBatchName);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByHandleList", callBack, params);
	}
	
	/**
	 * 只读列表查询和X查询
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByViewList(ServiceCallback callBack,String eid,String userId,String templateId,int status,int isProcessEnd,String identifier
			,String batchName,String keyword,String sql,String sortName
			,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		// Nine arguments ending with sql. This query takes neither otherParameter nor code.
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		params.addParam(status);
		params.addParam(isProcessEnd);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByViewList", callBack, params);
	}
	
	/**
	 * 标注列表查询和X查询
	 * @param code
	 * @param userId
	 * @param sql
	 * @param pageNum
	 * @param callBack
	 */
	public void getTraceInstanceIndexByMarkList(ServiceCallback callBack,String eid,String userId,String templateId,String todoSource,int status,int isProcessEnd
			,String identifier,String batchName,String keyword,String sql ,String otherParameter,String code
			,String sortName,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		params.addParam(todoSource);//待办来源
		params.addParam(status);
		params.addParam(isProcessEnd);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(keyword);//搜索关键字
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		params.setShowLoadingFlag(false);
		this.getString(viewService, "getTraceInstanceIndexByMarkList", callBack, params);
	}
	
	/**
	 * 获取表单上的自定义按钮
	 * @param userId
	 * @param searchType 查询类型（T 待办，D 已办，M 我的，I 已收藏,H 经办）
	 */
	public void fetchTraceInstanceIndexInFormBtn(ServiceCallback callBack,String eid,String userId,String templateId,String searchType
			,String sortName,String sortType,int pageNum){
		AbSoapParams params = new AbSoapParams();
		params.setSortModel(sortName, sortType);
		params.setPageNum(pageNum);
		params.addParam(eid);
		params.addParam(userId);
		params.addParam(templateId);
		// searchType is sent exactly as given, with no check against the letters listed above.
		// Four arguments are sent, and this call sets the loading flag to true.
		params.addParam(searchType);
		params.setShowLoadingFlag(true);
		this.getString(viewService, "fetchTraceInstanceIndexInFormBtn", callBack, params);
	}
	
	
	/**
	 * 获取常用语
	 */
	public void getTraceTemplateDictPathList( ServiceCallback callBack,String templateId,String classpathSql,String instanceCode){
		// templateId is followed by classpathSql and instanceCode, so three positional arguments
		// are always sent.
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(classpathSql);
		params.addParam(instanceCode);
		// This call goes to the same remote service and method as
		// TraceHandleService.getTraceTemplateDictPathList. Both send templateId first and then two
		// more strings.
		this.getString("traceHandleService", "getTraceTemplateDictPathList", callBack, params);
	}
	/**
	 * 获取新建实例查询引用系统
	 */
	public void getCreatTraceInstanceIndexData( ServiceCallback callBack,String templateId,String keyword,String classpathSql,String instanceCode){
		// templateId and keyword are followed by classpathSql and instanceCode, so four arguments
		// are always sent.
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(keyword);
		params.addParam(classpathSql);
		params.addParam(instanceCode);
		// This call matches TraceHandleService.getCreatTraceInstanceIndexData in remote target and
		// argument count. Both send templateId and keyword first.
		this.getString("traceHandleService", "getCreatTraceInstanceIndexData", callBack, params);
	}
	
	/**
	 * 获取宏视图里的流程初始化数据，如流程类别，签报日期等
	 * @param callback
	 * @param templateId
	 * @param code
	 */
	public void getTraceInitDataForCreat(ServiceCallback callback, String templateId, String code){
		// Two arguments go to "traceHandleService": templateId, then code.
		AbSoapParams params = new AbSoapParams();
		params.addParam(templateId);
		params.addParam(code);
		// The remote target matches TraceHandleService.getTraceInitDataForCreat. code fills the
		// second slot, where that method sends handoutId.
		this.getString("traceHandleService", "getTraceInitDataForCreat", callback, params);
	}
	/**
	 * 请示件标题
	 */
	public void getTraceAskAgentTemplateList( String instanceId, Integer dictLimit,String dictType,
			ServiceCallback callBack) {
		AbSoapParams params = new AbSoapParams();
		// dictLimit is an Integer, so the second slot carries whatever boxed value the caller
		// supplies.
		params.addParam(instanceId);
		// The second and third arguments are dictLimit and dictType.
		params.addParam(dictLimit);
		params.addParam(dictType);
		this.getString(viewService, "getTraceAskAgentTemplateList", callBack, params);
	}
	
	/**
	 * 阅知已阅列表
	 */
	public void getTraceHandoutReadViewHistoryList(ServiceCallback callBack,String templateId,String instanceId,String nextBatchNumber,String nextBatchName,String postId,String traceTitle,String senderName,String sql,String otherParameter,String code){
		AbSoapParams params = new AbSoapParams();
		// The sort model is two empty strings and the page is fixed at 1 on every call, as in the
		// circulation history query of TraceHandleService.
		params.setSortModel("", "");
		params.setPageNum(1);
		// templateId is followed by the other nine arguments, so ten positional arguments are
		// always sent.
		params.addParam(templateId);
		params.addParam(instanceId);
		params.addParam(nextBatchNumber);
		params.addParam(nextBatchName);
		params.addParam(postId);
		params.addParam(traceTitle);
		params.addParam(senderName);
		params.addParam(sql);
		params.addParam(otherParameter);
		params.addParam(code);
		this.getString("traceHandleService", "getTraceHandoutReadViewHistoryList", callBack, params);
	}
	
	/**
	 * 全部标为已阅
	 */
	public void doAllReadAlready( ServiceCallback callBack,String instanceCode){
		AbSoapParams params = new AbSoapParams();
		// Exactly one argument is always sent, and it is instanceCode.
		params.addParam(instanceCode);
		this.getString("traceHandleService", "doAllReadAlready", callBack, params);
	}
	
	/**
	 * 获取常用语 -模板
	 */
	public void fetchInitDataForQuicklyIdeaList( ServiceCallback callBack,String templateId){
		AbSoapParams params = new AbSoapParams();
		// Exactly one argument, templateId, goes to "templateSqlService".
		params.addParam(templateId);
		this.getString("templateSqlService", "fetchInitDataForQuicklyIdeaList", callBack, params);
	}
	
	/**
	 * 判断是否阅知是否需要经办意见
	 */
	public void getTraceIndexForFormBtn(String instanceCode,String buttonId,ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(instanceCode);
		params.addParam(buttonId);
		// A constant empty string is appended as the third argument, so every call carries three
		// values.
		params.addParam("");
		this.getString(viewService, "getTraceIndexForFormBtn", callBack, params);
	}
	
	/**
	 * 获取新建的帖子数据
	 */
	public void tracePostInfoDetail(String instanceCode,String userId,ServiceCallback callBack){
		AbSoapParams params = new AbSoapParams();
		params.addParam(instanceCode);
		params.addParam(userId);
		// Two arguments are sent, instanceCode then userId, with the loading flag set to true.
		params.setShowLoadingFlag(true);
		this.getString(viewService, "tracePostInfoDetail", callBack, params);
	}
	
	/**
	 * 配置的代办帖子
	 * @param sortName
	 * @param sortType
	 * @param pagerNum
	 * @param eid
	 * @param keyword
	 * @param instanceClassCode
	 * @param isProcessEnd
	 * @param status
	 * @param identifier
	 * @param batchName
	 * @param classpathSql
	 * @param otherParameter
	 * @param queryModel
	 * @param handlerId
	 * @param classpathQuerySql
	 * @param isEssence
	 * @param callback
	 */
	public void getTraceInstanceIndexByTracePostList(String sortName,String sortType,int pagerNum,String eid
			,String keyword ,String instanceClassCode,Integer isProcessEnd,Integer status,String identifier,String batchName,String classpathSql
			, String otherParameter,String queryModel,String handlerId,String classpathQuerySql,String isEssence,ServiceCallback callback ){
		AbSoapParams params = new AbSoapParams();
		// isProcessEnd comes before status here, the reverse of the other list queries, and both
		// are passed as Integer objects. No userId is sent. Thirteen arguments end with isEssence.
		params.setSortModel(sortName, sortType);
		params.setPageNum(pagerNum);
		params.addParam(eid);
		params.addParam(keyword);
		params.addParam(instanceClassCode);
		params.addParam(isProcessEnd);
		params.addParam(status);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(classpathSql);
		params.addParam(otherParameter);
		params.addParam(queryModel);//查询模式
		params.addParam(handlerId);//经办人id
		params.addParam(classpathQuerySql);//查询sql
		params.addParam(isEssence);//是否是精华帖
		params.setShowLoadingFlag(true);
		this.getString(viewService, "getTraceInstanceIndexByTracePostList", callback, params);
	}
	
	/**
	 * 已办帖子
	 * @param sortName
	 * @param sortType
	 * @param pagerNum
	 * @param eid
	 * @param keyword
	 * @param instanceClassCode
	 * @param isProcessEnd
	 * @param status
	 * @param identifier
	 * @param batchName
	 * @param classpathSql
	 * @param otherParameter
	 * @param queryModel
	 * @param handlerId
	 * @param classpathQuerySql
	 * @param isEssence
	 * @param nextBatchNumber
	 * @param nextBatchName
	 * @param callback
	 */
	public void getTraceInstanceIndexByTracePostFinishList(String sortName,String sortType,int pagerNum,String eid
			,String keyword ,String instanceClassCode,Integer isProcessEnd,Integer status,String identifier,String batchName,String classpathSql
			, String otherParameter,String queryModel,String handlerId,String classpathQuerySql,String isEssence,String nextBatchNumber,String nextBatchName,ServiceCallback callback ){
		AbSoapParams params = new AbSoapParams();
		// nextBatchNumber and nextBatchName are appended after isEssence. The first thirteen slots
		// match getTraceInstanceIndexByTracePostList, for fifteen arguments in total.
		params.setSortModel(sortName, sortType);
		params.setPageNum(pagerNum);
		params.addParam(eid);
		params.addParam(keyword);
		params.addParam(instanceClassCode);
		params.addParam(isProcessEnd);
		params.addParam(status);
		params.addParam(identifier);
		params.addParam(batchName);
		params.addParam(classpathSql);
		params.addParam(otherParameter);
		params.addParam(queryModel);//查询模式
		params.addParam(handlerId);//经办人id
		params.addParam(classpathQuerySql);//查询sql
		params.addParam(isEssence);//是否是精华帖
		params.addParam(nextBatchNumber);//下一步批次号
		params.addParam(nextBatchName);//下一步批次名称
		params.setShowLoadingFlag(true);
		this.getString(viewService, "getTraceInstanceIndexByTracePostFinishList", callback, params);
	}
}
