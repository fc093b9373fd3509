/*
 * Wraps the information-module calls of InformationService and turns their responses into model
 * objects for callers. Each asynchronous method builds a new InformationService from the stored
 * context and passes it a ServiceCallback. That callback logs the raw response, converts the JSON
 * text either in one step through OaBaseTools or field by field with org.json, and hands the
 * result to the caller's ManagerCallback. Synchronous helpers build navigation titles and bottom
 * buttons from a menu selection and string resources. Another helper fills placeholders in a title
 * template, using a model such as the one fetchDefaultTitle delivers and also keeps in a field.
 */
package com.oa8000.information.manager;

import android.content.Context;

import com.oa8000.App;
import com.oa8000.android_8.R;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.base.manager.OaBaseManager;
import com.oa8000.base.model.RecordTime;
import com.oa8000.base.model.file.FileModel;
import com.oa8000.base.service.ServiceCallback;
import com.oa8000.component.navigation.NavigationBottomButtonModel;
import com.oa8000.component.navigation.NavigationTitleModel;
import com.oa8000.information.model.InformationCategoryModel;
import com.oa8000.information.model.InformationConfigModel;
import com.oa8000.information.model.InformationDefaultTitleModel;
import com.oa8000.information.model.InformationDetailModel;
import com.oa8000.information.model.InformationDigestModel;
import com.oa8000.information.model.InformationListCountModel;
import com.oa8000.information.model.InformationPictureListCountModel;
import com.oa8000.information.model.InformationPictureModel;
import com.oa8000.information.model.InformationPictureNewsModel;
import com.oa8000.information.model.InformationReceiveModel;
import com.oa8000.information.model.InformationSendModel;
import com.oa8000.information.service.InformationService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 信息机构管理
 */
public class InformationManager extends OaBaseManager{

	/**
	 * Holds the model most recently delivered by fetchDefaultTitle and is written only in that
	 * callback, so it is null until the first response arrives. defaultTitle reads its own
	 * parameter of the same name, not this field.
	 */
	private InformationDefaultTitleModel informationDefaultTitleModel;
	
	/**
	 * Context given at construction; every request method creates a fresh InformationService from
	 * it, so no service instance is shared between calls.
	 */
	private Context mContext;
	
	public InformationManager(Context context) {
		super(context);
		this.mContext=context;
	}
	
	/**
	 * 获取信息分类数据
	 * @param msgCategoryId : 消息分类表Id
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void getMsgConfigList(Integer msgCategoryId,final ManagerCallback callback){
		// The response arrives later through setResult; its text is converted to
		// InformationConfigModel in one step by OaBaseTools.toBean and handed to the caller
		// unchanged.
		new InformationService(mContext).getMsgConfigList(msgCategoryId, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("getMsgConfigList++"+data);
				InformationConfigModel informationConfigModel=OaBaseTools.toBean(data.toString(), InformationConfigModel.class);
				callback.setResult(informationConfigModel);
			}
		});
	}
	
	/**
	 * 获取是什么人
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void getUserCount(final ManagerCallback callback){
		new InformationService(mContext).getUserCount(new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("getUserCount++"+data);
				
				JSONObject jasonObject;
				try {
					// The callback is reached only after the text parses as a JSON object; a
					// JSONException is caught here and only its stack trace is printed.
					jasonObject = new JSONObject(data.toString());
					boolean showAll = OaBaseTools.getJasonBooleanValue(jasonObject,"showAll");
					boolean showAllGroup = OaBaseTools.getJasonBooleanValue(jasonObject,"showAllGroup");
					// The result is a single Boolean: true when either showAll or showAllGroup is
					// true, false only when both are false. For example, showAll false and
					// showAllGroup true gives true.
					if (showAll || showAllGroup) {
						callback.setResult(true);
					}else {
						callback.setResult(false);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 获取默认标题
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void fetchDefaultTitle( final ManagerCallback callback){
		new InformationService(mContext).fetchDefaultTitle(new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("fetchDefaultTitle"+data);
				// The parsed model is stored in the field first, then the same instance is passed
				// to the caller.
				informationDefaultTitleModel=OaBaseTools.toBean(data.toString(), InformationDefaultTitleModel.class);
				callback.setResult(informationDefaultTitleModel);
			}
		});
	}

	/**
	 * 默认标题
	 * @param title:标题
	 * @param informationDefaultTitleModel:对象数据
	 * @returns default_title
	 */
	public String defaultTitle(String title,InformationDefaultTitleModel informationDefaultTitleModel) {
		// The date parts are cut by fixed positions: year from characters 0 to 3, month from 5 to
		// 6, day from the last two. nowDate must therefore follow a layout like YYYY-MM-DD and be
		// at least seven characters long, or substring throws.
		String nowDate = informationDefaultTitleModel.getNowDate();
		String day = nowDate.substring(nowDate.length() - 2,nowDate.length());
		String year = nowDate.substring(0, 4);
		String month = nowDate.substring(5, 7);
		String userName = informationDefaultTitleModel.getUserName();
		String dept = informationDefaultTitleModel.getDeptName();
		// Every occurrence of each placeholder is replaced, in the order $DAY, $YEAR, $MONTH,
		// $USERNAME, $DEPT. For example, "$DEPT report $MONTH" with dept "Sales" and month "03"
		// becomes "Sales report 03". A null userName or dept makes String.replace throw
		// NullPointerException.
		return title.replace("$DAY", day).replace("$YEAR", year).replace("$MONTH", month).replace("$USERNAME", userName).replace("$DEPT", dept);
	}

	/**
	 * 根据消息图片ID获取其消息图片详细
	 * @param msgPictureId:消息图片ID
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void getMsgPictureDetail(String msgPictureId,final ManagerCallback callback) {
		new InformationService(mContext).getMsgPictureDetail(msgPictureId,new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("Information+++"+data);
				InformationPictureNewsModel informationPictureNewsModel = null;
				try {
					// The model is created before parsing starts. If a JSONException interrupts,
					// the callback still receives it, holding the fields set before the failure
					// and no picture list.
					informationPictureNewsModel = new InformationPictureNewsModel();
					JSONObject pictureNews = new JSONObject(data.toString());
					informationPictureNewsModel.setMsgPictureId(OaBaseTools.getJasonValue(pictureNews, "msgPictureId"));
					informationPictureNewsModel.setMsgTitle(OaBaseTools.getJasonValue(pictureNews, "msgTitle"));
					informationPictureNewsModel.setKeyWord(OaBaseTools.getJasonValue(pictureNews, "keyWord"));
					informationPictureNewsModel.setKeyWordName(OaBaseTools.getJasonValue(pictureNews, "keyWordName"));
					informationPictureNewsModel.setPictureType(OaBaseTools.getJasonValue(pictureNews, "pictureType"));
					informationPictureNewsModel.setPictureTypeName(OaBaseTools.getJasonValue(pictureNews, "pictureTypeName"));
					informationPictureNewsModel.setReceiver(OaBaseTools.getJasonValue(pictureNews, "receiver"));
					informationPictureNewsModel.setReceiverName(OaBaseTools.getJasonValue(pictureNews, "receiverName"));
					informationPictureNewsModel.setSenderId(OaBaseTools.getJasonValue(pictureNews, "senderId"));
					informationPictureNewsModel.setSenderName(OaBaseTools.getJasonValue(pictureNews, "senderName"));
					// The content is run through replaceSpecialDexAndDecode before storing; only
					// the decoded form is kept on the model.
					informationPictureNewsModel.setMsgContent(OaBaseTools.replaceSpecialDexAndDecode(OaBaseTools.getJasonValue(pictureNews,"msgContent")));
					// createDate is itself JSON text inside the response and is converted
					// separately into a RecordTime.
					RecordTime recordTime = OaBaseTools.toBean(OaBaseTools.getJasonValue(pictureNews, "createDate"), RecordTime.class);
					informationPictureNewsModel.setCreateDate(recordTime);
					// getJSONArray throws when detailJsa is absent, so the picture list is then
					// never set on the model.
					JSONArray msgPictureJSONArray = pictureNews.getJSONArray("detailJsa");
					LoggerUtil.e("Information------"+msgPictureJSONArray);
					List<InformationPictureModel> msgPictureModelList = new ArrayList<InformationPictureModel>();
					for(int j = 0;j < msgPictureJSONArray.length();j++){
						JSONObject msgPictureModelJSON = (JSONObject) msgPictureJSONArray.get(j);
						InformationPictureModel ipm = new InformationPictureModel();
						ipm.setFullPath(OaBaseTools.getJasonValue(msgPictureModelJSON, "fullPath"));
						// The path is prefixed with App.BASE_DOMAIN, inserted one character before
						// the first "htoa" match. For example, "/htoa/img/1.png" matches at index
						// 1, so the domain goes in at index 0, giving BASE_DOMAIN followed by
						// "/htoa/img/1.png". A path with no match is kept as is. A path that
						// starts with "htoa" gives index -1, which StringBuffer.insert rejects
						// with an exception.
						StringBuffer tmp = new StringBuffer(ipm.getFullPath());
						String domain = App.BASE_DOMAIN;
						Pattern p = Pattern.compile("htoa");
						Matcher m = p.matcher(tmp.toString());
						if (m.find()) {
							tmp.insert(m.start() - 1, domain);
						}
						ipm.setFullPath(tmp.toString());
						
						ipm.setPictureContent(OaBaseTools.getJasonValue(msgPictureModelJSON, "pictureContent"));
						ipm.setFileId(OaBaseTools.getJasonValue(msgPictureModelJSON, "fileId"));
						msgPictureModelList.add(ipm);
					}
					informationPictureNewsModel.setPictureModelList(msgPictureModelList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.setResult(informationPictureNewsModel);
			}
		});
	}
	
	/**
	 * 分页加载消息列表(接收)
	 * @param callback:数据处理完成后执行回调函数
	 * @param msgFlag:消息标志 - 0:接收; 1:发送; 2:草稿
	 * @param pageSize:每页数据条数
	 * @param currentPage:当前
	 * @param categoryId:消息分类表Id
	 * @param receiverName:接收人姓名
	 * @param startDate:开始日期
	 * @param endDate:结束日期
	 * @param receiveStartDate:接收开始日期
	 * @param receiveEndDate:接收结束日期
	 * @param importantFlg:紧急标志(true:紧急消息; false:普通消息)
	 * @param sortType:排序类型(0:发送日期 1:接收日期)
	 * @param sort:排序处理方式(asc：升序，desc：降序)
	 */
	public void fetchMsgList(final ManagerCallback callback,int msgFlag,int pageSize,int currentPage,String categoryId,String receiverName,String startDate,String endDate,String receiveStartDate,String receiveEndDate,Integer importantFlg,String sortType,String sort){
		// The service takes its arguments in a different order from this method: currentPage comes
		// before categoryId and pageSize after importantFlg. Fixed empty strings and -1 fill the
		// service parameters this method does not expose.
		new InformationService(mContext).fetchMsgList(msgFlag, currentPage, categoryId,receiverName,"", startDate, endDate, receiveStartDate, receiveEndDate, importantFlg, pageSize, "", -1, sortType, sort,"", new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("Information+++"+data);
				List<InformationReceiveModel> informationReceiveModelList = new ArrayList<InformationReceiveModel>();
				InformationListCountModel msgListCountModel = null;
				try {
					// The count model exists before parsing, so a failure part-way still delivers
					// it to the callback, with the counts set so far and no page list.
					msgListCountModel = new InformationListCountModel();
					JSONObject informationReceiveJo = new JSONObject(data.toString());
					// The paging totals are read as ints from the top-level object, before the
					// rows.
					msgListCountModel.setQueryTotalCount(OaBaseTools.getJasonIntValue(informationReceiveJo, "queryTotalCount"));
					msgListCountModel.setPageCount(OaBaseTools.getJasonIntValue(informationReceiveJo, "pageCount"));
					msgListCountModel.setPageNum(OaBaseTools.getJasonIntValue(informationReceiveJo, "pageNum"));
					// The rows sit under the key "PageList" with a capital P; getJSONArray throws
					// if it is missing.
					JSONArray msgReceiveListJsa = informationReceiveJo.getJSONArray("PageList");
					LoggerUtil.e("Information+"+msgReceiveListJsa);
					for(int j = 0;j < msgReceiveListJsa.length();j++){
						JSONObject msgReceiveJo = (JSONObject) msgReceiveListJsa.get(j);
						InformationReceiveModel informationReceiveModel = new InformationReceiveModel();
						informationReceiveModel.setMsgTypeMark(OaBaseTools.getJasonValue(msgReceiveJo, "msgTypeMark"));
						informationReceiveModel.setSenderName(OaBaseTools.getJasonValue(msgReceiveJo, "senderName"));
						informationReceiveModel.setReceiverName(OaBaseTools.getJasonValue(msgReceiveJo, "receiverName"));
						informationReceiveModel.setMsgId(OaBaseTools.getJasonValue(msgReceiveJo, "msgId"));
						informationReceiveModel.setSender(OaBaseTools.getJasonValue(msgReceiveJo, "sender"));
						informationReceiveModel.setMsgTitle(OaBaseTools.getJasonValue(msgReceiveJo, "msgTitle"));
						informationReceiveModel.setCreateTime(OaBaseTools.getJasonValue(msgReceiveJo, "createTime"));
						informationReceiveModel.setReadFlg(OaBaseTools.getJasonBooleanValue(msgReceiveJo, "readFlg"));
						informationReceiveModel.setCreateTime(OaBaseTools.getJasonValue(msgReceiveJo, "createTime"));
						informationReceiveModel.setAttachmentFlg(OaBaseTools.getJasonBooleanValue(msgReceiveJo, "attachmentFlg"));
						informationReceiveModel.setImportantFlg(OaBaseTools.getJasonBooleanValue(msgReceiveJo, "importantFlg"));
						informationReceiveModel.setCategoryName(OaBaseTools.getJasonValue(msgReceiveJo, "categoryName"));
						
						// sendDate is a nested object with Date-style fields. getJSONObject throws
						// when a row lacks it, which stops the whole loop.
						JSONObject sendDateJo = msgReceiveJo.getJSONObject("sendDate");
						informationReceiveModel.setDate(OaBaseTools.getJasonIntValue(sendDateJo, "date"));
						informationReceiveModel.setHours(OaBaseTools.getJasonIntValue(sendDateJo, "hours"));
						informationReceiveModel.setMinutes(OaBaseTools.getJasonIntValue(sendDateJo, "minutes"));
						// The response counts months from 0 and years from 1900, so month 0 is
						// stored as 1 and the year gets 1900 added to give the full year.
						informationReceiveModel.setMonth(OaBaseTools.getJasonIntValue(sendDateJo, "month") + 1);
						informationReceiveModel.setYear(OaBaseTools.getJasonIntValue(sendDateJo, "year") + 1900);
						// Inserting at index 0 reverses the server order: rows A, B, C end up in
						// the list as C, B, A.
						informationReceiveModelList.add(0,informationReceiveModel);
					}
						// The page list is attached only after every row has parsed; any row
						// failure leaves it unset while the count fields stay filled.
						msgListCountModel.setPageList(informationReceiveModelList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.setResult(msgListCountModel);
			}
		});
	}

	/**
	 * 查询可操作的模块
	 * @param callback:数据处理完成后执行回调函数
	 */
	
	public void fetchMsgModuleListForMy(final ManagerCallback callback){
		new InformationService(mContext).fetchMsgModuleListForMy(new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				// Maps moduleId to moduleName. A repeated id keeps the last name seen, and an
				// empty array gives an empty map, which the callback still receives. A parse
				// failure part-way delivers the entries added so far.
				Map<Integer,String> modelMap=new HashMap<Integer, String>();
				LoggerUtil.e("Information+++"+data);
				try {
					JSONArray msgPictureListJA = new JSONArray(data.toString());
					for(int j = 0;j < msgPictureListJA.length();j++){
						JSONObject msgPictureModelJSON = (JSONObject) msgPictureListJA.get(j);
						LoggerUtil.e("//////////////////////////////"+OaBaseTools.getJasonIntValue(msgPictureModelJSON, "moduleId")+OaBaseTools.getJasonValue(msgPictureModelJSON, "moduleName"));
						modelMap.put(OaBaseTools.getJasonIntValue(msgPictureModelJSON, "moduleId"), OaBaseTools.getJasonValue(msgPictureModelJSON, "moduleName"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				callback.setResult(modelMap);
			}
		});
	}
	
	/**
	 * 根据菜单选择显示导航标题
	 * @return navigationTitleModel
	 */
	public List<NavigationTitleModel> navigationTitleModel(int menuSelect,String left){
		// Permission codes are built from menuSelect minus one. For example, menuSelect 3 gives
		// "FUNCMsg0202" for receive and "FUNCMsg0203" for send.
		int menuIconID = menuSelect - 1;
		List<NavigationTitleModel> navigationTitleModel = new ArrayList<NavigationTitleModel>();
		// Each title is added only when checkRank accepts its code, so the list holds zero, one or
		// two entries. Receive (index 1) always comes before send (index 2).
		if (checkRank("FUNCMsg0" + menuIconID + "02")) {
			// With LANGUAGETYPE "CN" the left text is appended to the title; other languages use
			// the resource string alone. Under CN, App.ISDALIANJIANTOU swaps the receive title for
			// a fixed literal prefix followed by left.
			if (App.LANGUAGETYPE.equals("CN")) {
				if (App.ISDALIANJIANTOU)
					navigationTitleModel.add(new NavigationTitleModel("我的" + left, 1, false, "FUNCMsg0" + menuIconID + "02"));
				else
					navigationTitleModel.add(new NavigationTitleModel(getMessage(R.string.informationReceive) + left, 1, false, "FUNCMsg0" + menuIconID + "02"));
			} else {
				navigationTitleModel.add(new NavigationTitleModel(getMessage(R.string.informationReceive), 1, false, "FUNCMsg0" + menuIconID + "02"));
			}
		}
		// The send entry follows the same language rule as receive, but has no App.ISDALIANJIANTOU
		// variant.
		if (checkRank("FUNCMsg0" + menuIconID + "03")) {
			if (App.LANGUAGETYPE.equals("CN"))
				navigationTitleModel.add(new NavigationTitleModel(getMessage(R.string.informationSend) + left, 2, false, "FUNCMsg0" + menuIconID + "03"));
			else
				navigationTitleModel.add(new NavigationTitleModel(getMessage(R.string.informationSend), 2, false, "FUNCMsg0" + menuIconID + "03"));
		}
		return navigationTitleModel;
	}
	/**
	 * 根据菜单选择加载底导航中批量
	 * @param menuSelect
	 * @return bottomButtonModelList
	 */
	public List<NavigationBottomButtonModel> addBatchList(int menuSelect){
		// A new list is built on each call, so callers may change it freely.
		List<NavigationBottomButtonModel> bottomButtonModelList = new ArrayList<NavigationBottomButtonModel>();

		// One delete button serves both menu 1 and menu 2; any other menuSelect returns an empty
		// list.
		NavigationBottomButtonModel bottomButtonModelDelete = new NavigationBottomButtonModel(getMessage(R.string.delete), "delete", R.drawable.file_delete);
		switch (menuSelect) {
		case 1:
			bottomButtonModelList.add(bottomButtonModelDelete);
			break;
		case 2:
			bottomButtonModelList.add(bottomButtonModelDelete);
			break;
		default:
			break;
		}
		return bottomButtonModelList;
	}

	/**
	 * 分页加载图文消息列表
	 * @param pageNum:当前页
	 * @param keyword:关键字
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void fetchMsgPictureList(int pageNum, String keyword, final ManagerCallback callback) {
		// Only the page number and keyword vary; every other service argument is a fixed value.
		new InformationService(mContext).fetchMsgPictureList("", pageNum, keyword, "", "-1", "0", "", new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("Information+++"+data);
				InformationPictureNewsModel informationPictureNewsModel = null;
				// msgPictureList stays null until the response parses as a JSON object, so a
				// malformed response delivers null to the callback.
				InformationPictureListCountModel msgPictureList=null;
				try {
					List<InformationPictureNewsModel> informationPictureNewsList = new ArrayList<InformationPictureNewsModel>();
					JSONObject messages = new JSONObject(data.toString());
					msgPictureList=new InformationPictureListCountModel();
					msgPictureList.setQueryTotalCount(OaBaseTools.getJasonIntValue(messages, "queryTotalCount"));
					msgPictureList.setPageCount(OaBaseTools.getJasonIntValue(messages, "pageCount"));
					JSONArray msgPictureListJA = messages.getJSONArray("PageList");
					for(int j = 0;j < msgPictureListJA.length();j++){
						informationPictureNewsModel = new InformationPictureNewsModel();
						JSONObject message = (JSONObject) msgPictureListJA.get(j);
						informationPictureNewsModel.setMsgPictureId(OaBaseTools.getJasonValue(message, "msgPictureId"));
						informationPictureNewsModel.setMsgTitle(OaBaseTools.getJasonValue(message, "msgTitle"));
						informationPictureNewsModel.setKeyWord(OaBaseTools.getJasonValue(message, "keyWord"));
						informationPictureNewsModel.setKeyWordName(OaBaseTools.getJasonValue(message, "keyWordName"));
						informationPictureNewsModel.setPictureType(OaBaseTools.getJasonValue(message, "pictureType"));
						informationPictureNewsModel.setPictureTypeName(OaBaseTools.getJasonValue(message, "pictureTypeName"));
						informationPictureNewsModel.setReceiver(OaBaseTools.getJasonValue(message, "receiver"));
						informationPictureNewsModel.setReceiverName(OaBaseTools.getJasonValue(message, "receiverName"));
						informationPictureNewsModel.setSenderName(OaBaseTools.getJasonValue(message, "senderName"));
						// The read state is taken from the key "readFlag" and stored as an int.
						informationPictureNewsModel.setReadFlg(OaBaseTools.getJasonIntValue(message, "readFlag"));
						LoggerUtil.e("setMsgContent"+OaBaseTools.replaceSpecialDexAndDecode(OaBaseTools.getJasonValue(message,"msgContent")));
						// The content is decoded the same way as in getMsgPictureDetail; the same
						// call is repeated in the log line above.
						informationPictureNewsModel.setMsgContent(OaBaseTools.replaceSpecialDexAndDecode(OaBaseTools.getJasonValue(message,"msgContent")));
						RecordTime recordTime = OaBaseTools.toBean(OaBaseTools.getJasonValue(message, "createDate"), RecordTime.class);
						informationPictureNewsModel.setCreateDate(recordTime);
						// Every entry must carry a detailJsa array. One missing array aborts the
						// page, and the list is then never set on msgPictureList.
						JSONArray msgPictureJSONArray = message.getJSONArray("detailJsa");
						LoggerUtil.e("Information------"+msgPictureJSONArray);
						List<InformationPictureModel> msgPictureModelList = new ArrayList<InformationPictureModel>();
						for(int i = 0;i < msgPictureJSONArray.length();i++){
							JSONObject msgPictureModelJSON = (JSONObject) msgPictureJSONArray.get(i);
							InformationPictureModel ipm = new InformationPictureModel();
							ipm.setFullPath(OaBaseTools.getJasonValue(msgPictureModelJSON, "fullPath"));
							// Same domain prefixing as getMsgPictureDetail: BASE_DOMAIN goes one
							// character before the first "htoa" match.
							StringBuffer tmp = new StringBuffer(ipm.getFullPath());
							String domain = App.BASE_DOMAIN;
							Pattern p = Pattern.compile("htoa");
							Matcher m = p.matcher(tmp.toString());
							if (m.find()) {
								tmp.insert(m.start() - 1, domain);
							}
							ipm.setFullPath(tmp.toString());
							ipm.setPictureContent(OaBaseTools.getJasonValue(msgPictureModelJSON, "pictureContent"));
							ipm.setFileId(OaBaseTools.getJasonValue(msgPictureModelJSON, "fileId"));
							msgPictureModelList.add(ipm);
						}
						informationPictureNewsModel.setPictureModelList(msgPictureModelList);
						// As in fetchMsgList, inserting at index 0 gives the server's entries in
						// reverse order.
						informationPictureNewsList.add(0,informationPictureNewsModel);
					}
					// The page list is attached only when every entry parsed; the counts set
					// earlier remain either way.
					msgPictureList.setPageList(informationPictureNewsList);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				callback.setResult(msgPictureList);
			}
		});
	}

	/**
	 * 根据消息ID查询对应的消息详情
	 * @param msgId:消息Id
	 * @param disType:发送/接收发送 - 0:接收; 1:发送
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void getMsgInfo(final ManagerCallback callback, String msgId,
			int disType) {
		// msgId and disType pass through unchanged; this method only parses the response.
		new InformationService(mContext).getMsgInfo(msgId, disType, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				List<InformationReceiveModel> receiveModelList = new ArrayList<InformationReceiveModel>();
				LoggerUtil.e("getMsgInfo"+data);
				try {
					// The callback is reached only after every field parses; on a JSONException
					// only the stack trace is printed and nothing is delivered.
					InformationDetailModel informationDetailModel = new InformationDetailModel();
					JSONObject msgListCountJO = new JSONObject(data.toString());
					informationDetailModel.setMsgTitle(OaBaseTools.getJasonValue(msgListCountJO, "msgTitle"));
					informationDetailModel.setSenderName(OaBaseTools.getJasonValue(msgListCountJO, "senderName"));
					informationDetailModel.setSender(OaBaseTools.getJasonValue(msgListCountJO, "sender"));
					informationDetailModel.setReceiverName(OaBaseTools.getJasonValue(msgListCountJO, "receiverName"));
					informationDetailModel.setReceiver(OaBaseTools.getJasonValue(msgListCountJO, "receiver"));
					informationDetailModel.setCategoryName(OaBaseTools.getJasonValue(msgListCountJO, "categoryName"));
					informationDetailModel.setCategoryId(OaBaseTools.getJasonValue(msgListCountJO, "categoryId"));
					informationDetailModel.setImportantFlg(OaBaseTools.getJasonBooleanValue(msgListCountJO, "importantFlg"));
					informationDetailModel.setAttachment(OaBaseTools.getJasonValue(msgListCountJO, "attachment"));
					informationDetailModel.setWordFlg(OaBaseTools.getJasonBooleanValue(msgListCountJO, "wordFlg"));
					informationDetailModel.setReceiverGroup(OaBaseTools.getJasonValue(msgListCountJO, "receiverGroup"));
					
					informationDetailModel.setMsgContent(OaBaseTools.replaceSpecialDexAndDecode(OaBaseTools.getJasonValue(msgListCountJO,"msgContent")));
					// sendDate is nested JSON text converted to RecordTime. fileList, the next
					// value, is JSON text turned into a FileModel list by jsonToArrayList.
					RecordTime recordTime = OaBaseTools.toBean(OaBaseTools.getJasonValue(msgListCountJO, "sendDate"), RecordTime.class);
					informationDetailModel.setFileList(OaBaseTools.jsonToArrayList(OaBaseTools.getJasonValue(msgListCountJO, "fileList"), FileModel.class));
					informationDetailModel.setSendDate(recordTime);
					LoggerUtil.e("123123123"+informationDetailModel.getSenderName()+informationDetailModel.getMsgTitle()+informationDetailModel.getCategoryName()+informationDetailModel.getMsgContent());
					callback.setResult(informationDetailModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 根据菜单选择显示导航标题
	 * @return navigationTitleModel
	 */
	public List<NavigationTitleModel> informationMsgTitle(int msgTypeCode,int readFlg){
		// Returns an empty list unless readFlg is 1; in that case it holds exactly one title.
		List<NavigationTitleModel> navigationTitleModel = new ArrayList<NavigationTitleModel>();
		if (readFlg == 1) {
			NavigationTitleModel headViewModel = null;
			// Codes 2, 3 and 4 pick their own strings; any other code, including 0 and 1, falls to
			// the default string.
			switch (msgTypeCode) {
			case 2:
				headViewModel = new NavigationTitleModel();
				headViewModel.setTitleName(getMessage(R.string.informationActionReceive));
				break;
			case 3:
				headViewModel = new NavigationTitleModel();
				headViewModel.setTitleName(getMessage(R.string.informationNewsReceive));
				break;
			case 4:
				headViewModel = new NavigationTitleModel();
				headViewModel.setTitleName(getMessage(R.string.informationNoticeReceive));
				break;
			default:
				headViewModel = new NavigationTitleModel();
				headViewModel.setTitleName(getMessage(R.string.informationoPrintReceive));
				break;
			}
			navigationTitleModel.add(headViewModel);
		}
		return navigationTitleModel;
	}
	
	/**
	 * 点击编辑新增图片信息分类
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void fetchMsgPictureClass(final ManagerCallback callback){
		// Both filter arguments are empty strings; the response is turned into a list of
		// InformationCategoryModel in one step.
		new InformationService(mContext).fetchMsgPictureClass("","", new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				List<InformationCategoryModel> informationCategoryModelList = null;
				informationCategoryModelList=OaBaseTools.jsonToArrayList(data.toString(), InformationCategoryModel.class);
				LoggerUtil.e("getMsgCategoryList++--++"+data);
				callback.setResult(informationCategoryModelList);
			}
		});
	}

	/**
	 * 根据点击分类加载不同的消息分类
	 * @param categoryId:消息分类ID
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void getMsgCategoryList(Integer categoryId,final ManagerCallback callback) {
		// categoryId is sent together with a fixed 1 and an empty string; the response becomes a
		// list of InformationCategoryModel.
		new InformationService(mContext).getMsgCategoryList(categoryId,1,"", new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				List<InformationCategoryModel> informationCategoryModelList = null;
				LoggerUtil.e("getMsgCategoryList++--++"+data);
				informationCategoryModelList=OaBaseTools.jsonToArrayList(data.toString(), InformationCategoryModel.class);
				callback.setResult(informationCategoryModelList);
			}
		});
	}

	/**
	 *保存图片消息或者更新图片消息
	 * @param msgPictureId:图片消息ID
	 * @param callback:数据处理完成后执行回调函数
	 * @param msgTitle:消息标题
	 * @param receiver:接收人
	 * @param content:图文详情及描述
	 * @param categoryId:消息分类ID
	 */
	public void saveMsgPicture(String msgPictureId,String msgTitle,String receiverGroup, String receiver,String content,String categoryId,String keyWord,String keyWordName,String msgContent,final ManagerCallback callback){
		// The raw service result is forwarded unchanged; any meaning of it is left to the caller.
		new InformationService(mContext).saveMsgPicture(msgPictureId, msgTitle, "", receiver, content, categoryId, keyWord, keyWordName, "", new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				callback.setResult(data);
				LoggerUtil.e("</////////////////>"+data);
			}
		});
	}

	/**
	 * 保存消息（发送或者草稿）
	 * @param msgId:消息ID（新增是传0）
	 * @param callback:数据处理完成后执行回调函数
	 * @param msgTitle:消息主题
	 * @param msgContent:图文内容
	 * @param msgType:发送类型 0:以系统短信的方式发送前 1:以手机短信的方式发送
	 * @param importantFlg:是否紧急 0:否 1:是（短信通知接收消息）
	 * @param sendDate:发送日期
	 * @param receiver:接收人id
	 * @param receiverGroup:接收部门(jsonArray array)
	 * @param msgFlg:消息标识（草稿、发送）1：发送 2：草稿
	 **/
	public void saveMsg(Integer msgId,String msgTitle, String msgContent,
			String receiver,String receiverGroup, Integer categoryId, Integer importantFlg,
			Integer wordFlg, Integer msgFlg,Integer msgType,String sendDate,Boolean sendDateFlg,String period, String sendDateEnd, String remind,Boolean remindFlg ,String fileIdList,String receiverName,String receiverGroupName,Boolean additional,String monitorName,final ManagerCallback callback){
	// Arguments go to the service mostly in this method's order: two empty strings are inserted
	// after receiverGroup and one before the callback. The result is forwarded raw.
	new InformationService(mContext).saveMsg(msgId, msgTitle, msgContent, receiver, receiverGroup, "", "", categoryId, importantFlg, wordFlg, msgFlg, msgType, sendDate, sendDateFlg, period, sendDateEnd, remind, remindFlg, fileIdList, receiverName, receiverGroupName, additional, monitorName, "", new ServiceCallback() {
		
		@Override
		public void setResult(Object data) {
			callback.setResult(data);
			LoggerUtil.e("whatdoyousay"+data);
		}
	});
	}
	/**
	 * 发送图片到系统
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void uploadPicture(String path, final ManagerCallback callback){
		// The upload response is parsed as a JSON array of InformationDigestModel and delivered as
		// a list.
		new InformationService(mContext).uploadPicture(path, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("<=========result===========>"+data);
				List<InformationDigestModel> informationUploadPictureModels = OaBaseTools.jsonToArrayList(
						data.toString(), InformationDigestModel.class);
				
				callback.setResult(informationUploadPictureModels);
			}
		});
	}
	
	/**
	 * 插入图片，根据文件id获取content
	 * @param callback
	 * @param browseType
	 * @param extra
	 */
	public void getFilePreviewPath(String extra, String browseType,final ManagerCallback callback){
		// The service is called with the fixed values "msg" and "" plus browseType. The callback
		// is typed ServiceCallback<String>, so the result is used directly as JSON text.
		new InformationService(mContext).getContentMemoByUploadFile("msg", "", browseType, new ServiceCallback<String>() {
			
			@Override
			public void setResult(String result) {
				LoggerUtil.e("<=========result===========>"+result);
				try {
					JSONObject filePreviewPathObject = new JSONObject(result);
					LoggerUtil.e("-*-*-*-*-*-*-*-*-*-*-**-*-*---"+result);
					InformationSendModel informationSendModel = new InformationSendModel();
					String content = OaBaseTools.getJasonValue(filePreviewPathObject, "content");
					String htmlFilePath = OaBaseTools.getJasonValue(filePreviewPathObject, "path");
					// content and path are both decoded by replaceSpecialDexAndDecode before
					// storing. The model reaches the callback only when the response parses.
					informationSendModel.setMsgContent(OaBaseTools.replaceSpecialDexAndDecode(content));
					informationSendModel.setHtmlFilePath(OaBaseTools.replaceSpecialDexAndDecode(htmlFilePath));
					callback.setResult(informationSendModel);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * 根据消息图片Id删除图片
	 * @param msgPictureId:消息图片
	 * @param id:主键ID
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void deleteMsgPicture(String msgPictureId,Integer id,String extra,final ManagerCallback callback) {
		new InformationService(mContext).deleteMsgPicture(msgPictureId, id, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				
			}
		});
	}

	/**
	 * 根据ID获取对应的消息删除
	 * @param msgId:点击的Id
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void deleteMsgByMonitor(String msgId, final ManagerCallback callback) {
		// The raw result is logged and forwarded unchanged; updateMsgList and revokeMsg work the
		// same way.
		new InformationService(mContext).deleteMsgByMonitor(msgId, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("*************************"+data);
				callback.setResult(data);
			}
		});
	}

	/**
	 * 根据点击消息更新数据库
	 * @param msgId:需要更新的msgId
	 * @param importantFlg:是否紧急(0:不紧急；1:紧急)
	 * @param readFlg是否已读(0:未读；1:已读)
	 * @param categoryId:消息分类表Id
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void updateMsgList(String msgId,Integer importantFlg,Integer readFlg,String categoryId, final ManagerCallback callback) {
		// All four values pass straight to the service; the raw result goes back to the caller
		// without interpretation.
		new InformationService(mContext).updateMsgList(msgId, importantFlg, readFlg,categoryId, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("*************************"+data);
				callback.setResult(data);
			}
		});
	}
	
	/**
	 * 撤回消息
	 * @param msgId:需要撤回的msgId
	 * @param callback:数据处理完成后执行回调函数
	 */
	public void revokeMsg(String msgId, final ManagerCallback callback) {
		// Only msgId is sent; the raw result is logged and forwarded as is.
		new InformationService(mContext).revokeMsg(msgId, new ServiceCallback() {
			
			@Override
			public void setResult(Object data) {
				LoggerUtil.e("*************************"+data);
				callback.setResult(data);
			}
		});
	}

	
}
