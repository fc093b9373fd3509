/*
 * Carries the filter values for a trace list search. setDate1, setDate2 and setTemplateSearch each
 * split one combined value with the inherited getCombinedCondition and store its first two parts
 * in separate fields. The date getters then pad a stored day with " 00:00" for starts or " 23:59"
 * for ends, or return null when nothing was stored. The remaining members are plain holders, two
 * of them starting at -999.
 */
package com.oa8000.trace.proxy.search;

import com.oa8000.base.common.CommSearch;
import com.oa8000.base.common.LoggerUtil;
import com.oa8000.base.common.OaBaseTools;

public class TraceListSearch extends CommSearch {

	private String date1;

	private String date2;

	/**
	 * Tag passed to LoggerUtil.e by the setters that log their raw input.
	 */
	private static final String TAG = "TraceListSearch";

	public String getTraceTitle() {
		return traceTitle;
	}

	public void setTraceTitle(String traceTitle) {
		this.traceTitle = traceTitle;
	}

	private String traceTitle;

	public String getDate1() {
		return date1;
	}

	/**
	 * Keeps part 0 of the split as startTime and part 1 as endTime; getCombinedCondition must
	 * return at least two elements, or the read of index 1 throws ArrayIndexOutOfBoundsException.
	 */
	public void setDate1(String date1) {

		LoggerUtil.e(TAG, "date1===>" + date1);

		String[] date1Array = getCombinedCondition(date1);
		this.startTime = date1Array[0];
		this.endTime = date1Array[1];

	}

	public String getDate2() {
		return date2;
	}

	/**
	 * 设置经办时间
	 * 
	 * @param date2
	 */
	public void setDate2(String date2) {
		LoggerUtil.e(TAG, "date2===>" + date2);

		// Same split as setDate1, but into the handle start and end fields read by
		// getHandleStartTime and getHandleEndTime.
		String[] date2Array = getCombinedCondition(date2);
		this.handleStartTime = date2Array[0];
		this.handleEndTime = date2Array[1];
	}

	public String getStartTime() {

		// Returns null rather than an unpadded value when nothing was stored, so a caller can
		// leave the lower bound out; otherwise a stored day D becomes "D 00:00".
		if (OaBaseTools.isEmpty(startTime)) {
			return null;
		} else { // 某一天的（0时）至（23:59）
			return startTime + " 00:00";
		}

	}

	/**
	 * Ignores its argument, so startTime can only come from setDate1; the other three time setters
	 * below ignore theirs the same way.
	 */
	public void setStartTime(String startTime) {
	}

	public String getEndTime() {

		if (OaBaseTools.isEmpty(endTime)) {
			return null;
		} else {
			return endTime + " 23:59";
		}

	}

	public void setEndTime(String endTime) {
	}

	public String getHandleStartTime() {

		if (OaBaseTools.isEmpty(handleStartTime)) {
			return null;
		} else {
			return handleStartTime + " 00:00";
		}

	}

	public void setHandleStartTime(String handleStartTime) {
	}

	public String getHandleEndTime() {
		if (OaBaseTools.isEmpty(handleEndTime)) {
			return null;
		} else {
			return handleEndTime + " 23:59";
		}

	}

	public void setHandleEndTime(String handleEndTime) {
	}

	private String startTime;

	private String endTime;

	private String handleStartTime;

	private String handleEndTime;

	public String getTemplateSearch() {
		return templateSearch;
	}

	public void setTemplateSearch(String templateSearch) {

		LoggerUtil.e(TAG, "templateSearch===>" + templateSearch);

		// Index 0 becomes templateCategoryId and index 1 becomes templateDictId; as with the
		// dates, fewer than two parts throws at index 1.
		String[] templateSearchArray = getCombinedCondition(templateSearch);

		this.templateCategoryId = templateSearchArray[0];
		this.templateDictId = templateSearchArray[1];

	}

	private String templateSearch;

	public String getTemplateCategoryId() {
		return templateCategoryId;
	}

	public void setTemplateCategoryId(String templateCategoryId) {
	}

	public String getTemplateDictId() {
		return templateDictId;
	}

	/**
	 * Unlike setTemplateCategoryId, this stores its argument, so a later call here overrides the
	 * dict id taken from setTemplateSearch, and the reverse also holds.
	 */
	public void setTemplateDictId(String templateDictId) {
		this.templateDictId = templateDictId;
	}

	private String templateCategoryId;

	private String templateDictId;

	public Integer getCurrentStatus() {
		return currentStatus;
	}

	public void setCurrentStatus(Integer currentStatus) {
		this.currentStatus = currentStatus;
	}

	/**
	 * Starts at -999 rather than null, so callers get a non-null Integer unless null is set
	 * explicitly.
	 */
	private Integer currentStatus = -999; 

	public String getGeneralSearchCondition() {
		return generalSearchCondition;
	}

	public void setGeneralSearchCondition(String generalSearchCondition) {
		this.generalSearchCondition = generalSearchCondition;
	}

	private String generalSearchCondition = "";
	
	private String docNum;

	public String getDocNum() {
		return docNum;
	}

	public void setDocNum(String docNum) {
		this.docNum = docNum;
	}
	
	private String createUserId;

	public String getCreateUserId() {
		return createUserId;
	}

	public void setCreateUserId(String createUserId) {
		// Logs the raw id before storing it unchanged.
		LoggerUtil.e(TAG, "createUserId===>" + createUserId);
		this.createUserId = createUserId;
	}

	public String getCreateUserName() {
		return createUserName;
	}

	public void setCreateUserName(String createUserName) {
		this.createUserName = createUserName;
	}

	private String createUserName;

	private String focusFlg = "";
	
	private String otherData = "";

	public String getFocusFlg() {
		return focusFlg;
	}

	public void setFocusFlg(String focusFlg) {
		this.focusFlg = focusFlg;
	}
	
	public String getOtherData() {
		return otherData;
	}

	public void setOtherData(String otherData) {
		this.otherData = otherData;
	}

	public String getLinkModuleFunctionId() {
		return linkModuleFunctionId;
	}

	public void setLinkModuleFunctionId(String linkModuleFunctionId) {
		this.linkModuleFunctionId = linkModuleFunctionId;
	}

	//模块的标识
	private String linkModuleFunctionId = "";
    
	public Integer getReadFlg() {
		return readFlg;
	}

	public void setReadFlg(Integer readFlg) {
		this.readFlg = readFlg;
	}

	/**
	 * Also starts at -999; this Integer is separate from the boolean readFlg of TraceWaitInitData.
	 */
	private Integer readFlg = -999; 
	
	

}
