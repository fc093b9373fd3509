/*
 * Holds initial settings as plain fields on top of TraceInitData. The constructor fixes the
 * inherited tracePageMark at 2, and every other method is a getter or setter that reads or writes
 * one field with no checks, defaults or derived values. So the flags start false, the step count
 * and olderUpdateTime start at 0, and the two strings start null. Any agreement between the flags
 * is left to whatever code fills them in.
 */
package com.oa8000.trace.proxy.init;

/**
 * 
 * 功能： 待审列表初始化
 * 
 */
public class TraceWaitInitData extends TraceInitData {

	/** 显示打印渲染数据标志 true：有改权限 false：没有改权限 */
	private boolean showWordToPdfFlag;

	/** 校稿 */
	private boolean handOutFlg;
	
	private boolean addAfterFlg;
	
	private boolean attachmentCountFlag;

	/**
	 * noFlg is a separate boolean from the noLang string, so setting one does not touch the other.
	 */
	private boolean noFlg;
	
	private boolean onlineEditFlg;


	/** 页签类型 true：待审 false：待阅 */
	private boolean readFlg;

	/** 存档 */
	private boolean checkFlg;

	/** 退回 */
	private boolean backFlg;
	
	/**
	 * Set independently of backFlg, and nothing here keeps the two consistent, so enabling one
	 * leaves the other as it was.
	 */
	private boolean backToLast;

	/** 去下一环节 */
	private boolean pathToRoleFlg;

	private boolean disAgreeFlg;

	private boolean backShowSignFlg;

	private boolean overFlg;

	private boolean beforeAddShowSign;

	private boolean addFlg;

	private boolean addTraceShowFlg;

	/**
	 * showViewWordFlag and showEditWordFlag are independent fields, so both may be true, or both
	 * false, at the same time.
	 */
	private boolean showViewWordFlag;

	private boolean showEditWordFlag;
	
	private boolean modifyMark;

	/** 事项当前路径的步骤数 */
	private int currentPathStepNum;

	private boolean checkLogIn;

	private boolean noSignTrace;

	/** 办理意见是否显示默认的意见模板 */
	private boolean showDefaultTraceMindFlg;

	/**
	 * Held as a raw long with no unit conversion; it reads 0 when setOlderUpdateTime was never
	 * called.
	 */
	private long olderUpdateTime;

	private boolean showMemoFlg;

	private boolean secretaryFlg;

	private boolean addPathFlg;

	/**
	 * The four secretary flags are independent fields, so setting one leaves the other three as
	 * they were.
	 */
	private boolean secretaryReaderFlg;

	private boolean secretaryGoonFlg;

	private boolean secretaryGoonReaderFlg;

	// 校稿人选择
	private boolean handerSelectFlg;

	/** 文号是否自定义 */
	private boolean traceDiyMark;
	
	/**
	 * Readers of yesLang and noLang need a null check, since neither the constructor nor the
	 * setters supply a value.
	 */
	private String yesLang;
	
	private String noLang;

	/**
	 * Each init subclass fixes the inherited tracePageMark in its constructor: 2 here and 8 in
	 * TraceViewOnlyInitData, so the value differs by subclass.
	 */
	public TraceWaitInitData() {
		this.tracePageMark = 2;
	}

	/**
	 * 去下一环节
	 */
	public boolean isPathToRoleFlg() {
		return pathToRoleFlg;
	}

	public int getCurrentPathStepNum() {
		return this.currentPathStepNum;
	}

	public void setCurrentPathStepNum(int currentPathStepNum) {
		this.currentPathStepNum = currentPathStepNum;
	}

	public boolean isCheckLogIn() {
		return checkLogIn;
	}

	public void setCheckLogIn(boolean checkLogIn) {
		this.checkLogIn = checkLogIn;
	}

	public boolean isNoSignTrace() {
		return noSignTrace;
	}

	public void setNoSignTrace(boolean noSignTrace) {
		this.noSignTrace = noSignTrace;
	}

	public boolean isShowDefaultTraceMindFlg() {
		return showDefaultTraceMindFlg;
	}

	public void setShowDefaultTraceMindFlg(boolean showDefaultTraceMindFlg) {
		this.showDefaultTraceMindFlg = showDefaultTraceMindFlg;
	}

	public boolean isShowWordToPdfFlag() {
		return showWordToPdfFlag;
	}

	public void setShowWordToPdfFlag(boolean showWordToPdfFlag) {
		this.showWordToPdfFlag = showWordToPdfFlag;
	}

	public boolean isModifyMark() {
		return modifyMark;
	}

	public void setModifyMark(boolean modifyMark) {
		this.modifyMark = modifyMark;
	}

	public boolean isShowViewWordFlag() {
		return showViewWordFlag;
	}

	public void setShowViewWordFlag(boolean showViewWordFlag) {
		this.showViewWordFlag = showViewWordFlag;
	}

	public boolean isShowEditWordFlag() {
		return showEditWordFlag;
	}

	public void setShowEditWordFlag(boolean showEditWordFlag) {
		this.showEditWordFlag = showEditWordFlag;
	}

	/**
	 * Writes the same field that isPathToRoleFlg near the top of the class reads; the pair sits
	 * apart in the source but acts on one value.
	 */
	public void setPathToRoleFlg(boolean pathToRoleFlg) {
		this.pathToRoleFlg = pathToRoleFlg;
	}

	public boolean isAddFlg() {
		return addFlg;
	}

	public void setAddFlg(boolean addFlg) {
		this.addFlg = addFlg;
	}

	public boolean isAddTraceShowFlg() {
		return addTraceShowFlg;
	}

	public void setAddTraceShowFlg(boolean addTraceShowFlg) {
		this.addTraceShowFlg = addTraceShowFlg;
	}

	public boolean isHandOutFlg() {
		return handOutFlg;
	}

	public void setHandOutFlg(boolean handOutFlg) {
		this.handOutFlg = handOutFlg;
	}

	public boolean isOnlineEditFlg() {
		return onlineEditFlg;
	}

	public void setOnlineEditFlg(boolean onlineEditFlg) {
		this.onlineEditFlg = onlineEditFlg;
	}

	public boolean isAddAfterFlg() {
		return addAfterFlg;
	}

	public void setAddAfterFlg(boolean addAfterFlg) {
		this.addAfterFlg = addAfterFlg;
	}

	public boolean isNoFlg() {
		return noFlg;
	}

	public void setNoFlg(boolean noFlg) {
		this.noFlg = noFlg;
	}

	public boolean isReadFlg() {
		return readFlg;
	}

	public void setReadFlg(boolean readFlg) {
		this.readFlg = readFlg;
	}

	public boolean isCheckFlg() {
		return checkFlg;
	}

	public void setCheckFlg(boolean checkFlg) {
		this.checkFlg = checkFlg;
	}

	public boolean isBackFlg() {
		return backFlg;
	}

	public void setBackFlg(boolean backFlg) {
		this.backFlg = backFlg;
	}

	public boolean isAddPathFlg() {
		return addPathFlg;
	}

	public void setAddPathFlg(boolean addPathFlg) {
		this.addPathFlg = addPathFlg;
	}

	public boolean isOverFlg() {
		return overFlg;
	}

	public void setOverFlg(boolean overFlg) {
		this.overFlg = overFlg;
	}

	public boolean isDisAgreeFlg() {
		return disAgreeFlg;
	}

	public void setDisAgreeFlg(boolean disAgreeFlg) {
		this.disAgreeFlg = disAgreeFlg;
	}

	public boolean isBackShowSignFlg() {
		return backShowSignFlg;
	}

	public void setBackShowSignFlg(boolean backShowSignFlg) {
		this.backShowSignFlg = backShowSignFlg;
	}

	public boolean isBackToLast() {
		return backToLast;
	}

	public void setBackToLast(boolean backToLast) {
		this.backToLast = backToLast;
	}

	public boolean isBeforeAddShowSign() {
		return beforeAddShowSign;
	}

	public void setBeforeAddShowSign(boolean beforeAddShowSign) {
		this.beforeAddShowSign = beforeAddShowSign;
	}

	public boolean isAttachmentCountFlag() {
		return attachmentCountFlag;
	}

	public void setAttachmentCountFlag(boolean attachmentCountFlag) {
		this.attachmentCountFlag = attachmentCountFlag;
	}

	public long getOlderUpdateTime() {
		return olderUpdateTime;
	}

	public void setOlderUpdateTime(long olderUpdateTime) {
		this.olderUpdateTime = olderUpdateTime;
	}

	public boolean isShowMemoFlg() {
		return showMemoFlg;
	}

	public void setShowMemoFlg(boolean showMemoFlg) {
		this.showMemoFlg = showMemoFlg;
	}

	public boolean isSecretaryFlg() {
		return secretaryFlg;
	}

	public void setSecretaryFlg(boolean secretaryFlg) {
		this.secretaryFlg = secretaryFlg;
	}

	public boolean isSecretaryReaderFlg() {
		return secretaryReaderFlg;
	}

	public void setSecretaryReaderFlg(boolean secretaryReaderFlg) {
		this.secretaryReaderFlg = secretaryReaderFlg;
	}

	public boolean isSecretaryGoonFlg() {
		return secretaryGoonFlg;
	}

	public void setSecretaryGoonFlg(boolean secretaryGoonFlg) {
		this.secretaryGoonFlg = secretaryGoonFlg;
	}

	public boolean isSecretaryGoonReaderFlg() {
		return secretaryGoonReaderFlg;
	}

	public void setSecretaryGoonReaderFlg(boolean secretaryGoonReaderFlg) {
		this.secretaryGoonReaderFlg = secretaryGoonReaderFlg;
	}

	public boolean isHanderSelectFlg() {
		return handerSelectFlg;
	}

	public void setHanderSelectFlg(boolean handerSelectFlg) {
		this.handerSelectFlg = handerSelectFlg;
	}

	public boolean isTraceDiyMark() {
		return traceDiyMark;
	}

	public void setTraceDiyMark(boolean traceDiyMark) {
		this.traceDiyMark = traceDiyMark;
	}

	/**
	 * Returns whatever setYesLang stored, or null; no fallback text is supplied here.
	 */
	public String getYesLang() {
		return yesLang;
	}

	public void setYesLang(String yesLang) {
		this.yesLang = yesLang;
	}

	public String getNoLang() {
		return noLang;
	}

	public void setNoLang(String noLang) {
		this.noLang = noLang;
	}
	
	
	
}
