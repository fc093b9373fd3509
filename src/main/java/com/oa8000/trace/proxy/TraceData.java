/*
 * Carries the data of a trace screen as a flat set of fields with plain getters and setters, and
 * is the base for TraceAddData, TraceBackData, TraceFreeData, TraceFreeOrderData and
 * TraceHandleData. The copy constructor and setTraceData both copy the same 37 fields from another
 * instance, so a subclass can be seeded from a generic TraceData and an existing object can be
 * refreshed in place. The other 12 fields are outside that copy: openFileName, the
 * ready-for-service flag, traceHandOutViewListId, signImg, audioUrl, writedMindFlag,
 * handerSelectFlg, secretaryFlg, secretaryGoonFlg, freePathFlg, callback and navigationDetail.
 * List fields are copied by reference, so a source and its copies share the same list objects.
 */
package com.oa8000.trace.proxy;

import com.oa8000.base.model.file.FileModel;
import com.oa8000.component.navigation.NavigationDetail;
import com.oa8000.trace.activity.TraceDetailActivity;
import com.oa8000.trace.model.TraceNextUserInfo;
import com.oa8000.trace.model.TraceUserRoleModel;

import java.util.List;

/**
 * TraceData
 */
public class TraceData {

    /**
     * Leaves every field at its Java default: null for references and the state Integer, false for
     * flags, and 0 for tracePageMark and currentStepId; callers fill the fields through the
     * setters.
     */
    public TraceData(){
    }

    private boolean addBeforeShowMindFlg;

    public boolean isAddBeforeShowMindFlg() {
        return addBeforeShowMindFlg;
    }

    public void setAddBeforeShowMindFlg(boolean addBeforeShowMindFlg) {
        this.addBeforeShowMindFlg = addBeforeShowMindFlg;
    }

    /**
     * Copies the 37 shared fields from traceData through the setters; a null argument leaves the
     * new object as the no-arg constructor would. Because the setters are called on this, a
     * subclass override runs here before the subclass's own field initializers. TraceHandleData
     * depends on this for detailMark, so an initializer on that subclass field would wipe the
     * copied value. The three lists are shared with the source, not duplicated.
     */
    public TraceData(TraceData traceData){
        if(traceData!=null){
            this.setCommitCode(traceData.getCommitCode());
            this.setDetailRemarkForSave(traceData.getDetailRemarkForSave());
            this.setExternalModulesDataJsonStr(traceData.getExternalModulesDataJsonStr());
            this.setFileListJson(traceData.getFileListJson());
            this.setOlderUpdateTime(traceData.getOlderUpdateTime());
            this.setOtherData(traceData.getOtherData());
            this.setLinkType(traceData.getLinkType());
            this.setOtherInstanceView(traceData.getOtherInstanceView());
            this.setRealUserRole(traceData.getRealUserRole());
            this.setRemark(traceData.getRemark());
            this.setState(traceData.getState());
            this.setTraceInstanceIndexId(traceData.getTraceInstanceIndexId());
            this.setTracePageMark(traceData.getTracePageMark());
            this.setDetailMark(traceData.getDetailMark());
            this.setTraceUserRoleList(traceData.getTraceUserRoleList());
            this.setSelectRoleId(traceData.getSelectRoleId());
            this.setDefaultRoleId(traceData.getDefaultRoleId());
            this.setAddTraceShowFlag(traceData.isAddTraceShowFlag());
            this.setAddPathFlag(traceData.isAddPathFlag());
            this.setBackflag(traceData.isBackflag());
            this.setBackToLast(traceData.isBackToLast());
            this.setNoFlag(traceData.isNoFlag());
            this.setDefaultMind(traceData.getDefaultMind());
            this.setWriteMindFlag(traceData.isWriteMindFlag());
            this.setMustWriteMindFlag(traceData.isMustWriteMindFlag());
            this.setSetPathFlag(traceData.isSetPathFlag());
            this.setFreeOrderPathFlg(traceData.isFreeOrderPathFlg());
            this.setNextTraceUserInfo(traceData.getNextTraceUserInfo());
            this.setYesBtnName(traceData.getYesBtnName());
            this.setCurrentStepId(traceData.getCurrentStepId());
            this.setYesBtnLinkType(traceData.getYesBtnLinkType());
            this.setCheckedLoginFlag(traceData.isCheckedLoginFlag());
            this.setReceiveFileListJson(traceData.getReceiveFileListJson());
            this.setTraceTemplateDictId(traceData.getTraceTemplateDictId());
            this.setAddBeforeShowMindFlg(traceData.isAddBeforeShowMindFlg());
            this.setSecretaryReaderFlg(traceData.isSecretaryReaderFlg());
            this.setSecretaryGoonReaderFlg(traceData.isSecretaryGoonReaderFlg());
        }
    }

    /**
     * 设置
     * @param traceData TraceData
     */
    public void setTraceData(TraceData traceData){
        // Performs the same field-by-field copy as the copy constructor, but onto an existing
        // object, so the two lists of setter calls must be kept identical whenever a field is
        // added. Every copied field is overwritten even when the source holds null or false. The
        // 12 uncopied fields and any subclass fields keep what they had, and a null argument
        // changes nothing.
        if(traceData!=null){
            this.setCommitCode(traceData.getCommitCode());
            this.setDetailRemarkForSave(traceData.getDetailRemarkForSave());
            this.setExternalModulesDataJsonStr(traceData.getExternalModulesDataJsonStr());
            this.setFileListJson(traceData.getFileListJson());
            this.setOlderUpdateTime(traceData.getOlderUpdateTime());
            this.setOtherData(traceData.getOtherData());
            this.setLinkType(traceData.getLinkType());
            this.setOtherInstanceView(traceData.getOtherInstanceView());
            this.setRealUserRole(traceData.getRealUserRole());
            this.setRemark(traceData.getRemark());
            this.setState(traceData.getState());
            this.setTraceInstanceIndexId(traceData.getTraceInstanceIndexId());
            this.setTracePageMark(traceData.getTracePageMark());
            this.setDetailMark(traceData.getDetailMark());
            this.setTraceUserRoleList(traceData.getTraceUserRoleList());
            this.setSelectRoleId(traceData.getSelectRoleId());
            this.setDefaultRoleId(traceData.getDefaultRoleId());
            this.setAddTraceShowFlag(traceData.isAddTraceShowFlag());
            this.setAddPathFlag(traceData.isAddPathFlag());
            this.setBackflag(traceData.isBackflag());
            this.setBackToLast(traceData.isBackToLast());
            this.setNoFlag(traceData.isNoFlag());
            this.setDefaultMind(traceData.getDefaultMind());
            this.setWriteMindFlag(traceData.isWriteMindFlag());
            this.setMustWriteMindFlag(traceData.isMustWriteMindFlag());
            this.setSetPathFlag(traceData.isSetPathFlag());
            this.setFreeOrderPathFlg(traceData.isFreeOrderPathFlg());
            this.setNextTraceUserInfo(traceData.getNextTraceUserInfo());
            this.setYesBtnName(traceData.getYesBtnName());
            this.setCurrentStepId(traceData.getCurrentStepId());
            this.setYesBtnLinkType(traceData.getYesBtnLinkType());
            this.setCheckedLoginFlag(traceData.isCheckedLoginFlag());
            this.setReceiveFileListJson(traceData.getReceiveFileListJson());
            this.setTraceTemplateDictId(traceData.getTraceTemplateDictId());
            this.setAddBeforeShowMindFlg(traceData.isAddBeforeShowMindFlg());
            this.setSecretaryReaderFlg(traceData.isSecretaryReaderFlg());
            this.setSecretaryGoonReaderFlg(traceData.isSecretaryGoonReaderFlg());
        }
    }

    /**
     * Copied together with secretaryReaderFlg, whereas the related secretaryFlg and
     * secretaryGoonFlg further down are not copied.
     */
    private boolean secretaryGoonReaderFlg;

    public boolean isSecretaryGoonReaderFlg() {
        return secretaryGoonReaderFlg;
    }

    public void setSecretaryGoonReaderFlg(boolean secretaryGoonReaderFlg) {
        this.secretaryGoonReaderFlg = secretaryGoonReaderFlg;
    }

    private boolean secretaryReaderFlg;

    /**
     * getSecretaryReaderFlg
     *
     * @return boolean
     */
    public boolean isSecretaryReaderFlg() {
        return secretaryReaderFlg;
    }

    /**
     * setSecretaryReaderFlg
     *
     * @param secretaryReaderFlg boolean
     */
    public void setSecretaryReaderFlg(boolean secretaryReaderFlg) {
        this.secretaryReaderFlg = secretaryReaderFlg;
    }

    /**
     * Not part of the copy, so a TraceData built from another one starts with null here and needs
     * it set again.
     */
    private String openFileName;

    public String getOpenFileName() {
        return openFileName;
    }

    public void setOpenFileName(String openFileName) {
        this.openFileName = openFileName;
    }

    //链接方式
    private String linkType;

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }


    //链接按钮方式，是否有选人
    private String yesBtnLinkType;

    public String getYesBtnLinkType() {
        return yesBtnLinkType;
    }

    public void setYesBtnLinkType(String yesBtnLinkType) {
        this.yesBtnLinkType = yesBtnLinkType;
    }


    //协同编号
    private String traceInstanceIndexId;

    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    public void setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
    }

    //提交编号
    private String commitCode;

    public String getCommitCode() {
        return commitCode;
    }

    public void setCommitCode(String commitCode) {
        this.commitCode = commitCode;
    }

    //保存外置模块数据
    private String externalModulesDataJsonStr;

    public String getExternalModulesDataJsonStr() {
        return externalModulesDataJsonStr;
    }

    public void setExternalModulesDataJsonStr(String externalModulesDataJsonStr) {
        this.externalModulesDataJsonStr = externalModulesDataJsonStr;
    }

    //主办或会办
    private String realUserRole;

    public String getRealUserRole() {
        return realUserRole;
    }

    public void setRealUserRole(String realUserRole) {
        this.realUserRole = realUserRole;
    }

    //附件
    private String fileListJson;

    public String getFileListJson() {
        return fileListJson;
    }

    public void setFileListJson(String fileListJson) {
        this.fileListJson = fileListJson;
    }

    private String otherInstanceView;

    public String getOtherInstanceView() {
        return otherInstanceView;
    }

    public void setOtherInstanceView(String otherInstanceView) {
        this.otherInstanceView = otherInstanceView;
    }

    //最新更新时间，用与判断数据是否有更新
    private String olderUpdateTime;

    public String getOlderUpdateTime() {
        return olderUpdateTime;
    }

    public void setOlderUpdateTime(String olderUpdateTime) {
        this.olderUpdateTime = olderUpdateTime;
    }

    //记录代批之前的批示内容
    private String detailRemarkForSave;

    public String getDetailRemarkForSave() {
        return detailRemarkForSave;
    }

    public void setDetailRemarkForSave(String detailRemarkForSave) {
        this.detailRemarkForSave = detailRemarkForSave;
    }

    //驳回或回退填的意见
    private String remark;

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    //上个页面的数据，传录入删除页面到审核时返回的state
    private Integer state;

    /**
     * Integer rather than int, so it can be null; unboxing an unset value into an int throws
     * NullPointerException.
     */
    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    //其他数据，如模块ID或modelId
    private String otherData;

    public String getOtherData() {
        return otherData;
    }

    public void setOtherData(String otherData) {
        this.otherData = otherData;
    }

    //页面状态标识  -1代表state 0代表转办 1代表会办 2代表阅知 3代表被移动
    private int tracePageMark;

    /**
     * A new object holds 0 here, which the field comment also lists as a real mark, so an unset
     * value reads the same as an explicit 0.
     */
    public int getTracePageMark() {
        return tracePageMark;
    }

    public void setTracePageMark(int tracePageMark) {
        this.tracePageMark = tracePageMark;
    }

    //是否允许驳回或回退
    private boolean isReadyForServiceFlag;

    /**
     * The field keeps an is prefix, giving the accessor pair isReadyForServiceFlag and
     * setReadyForServiceFlag. It is not copied by the copy constructor or setTraceData, so copies
     * start with false.
     */
    public boolean isReadyForServiceFlag() {
        return isReadyForServiceFlag;
    }

    public void setReadyForServiceFlag(boolean isReadyForServiceFlag) {
        this.isReadyForServiceFlag = isReadyForServiceFlag;
    }

    //链接管理模块参数，yesNo 0是一行一个no方式，1是yesNo在一行
    private boolean noFlag;

    public boolean isNoFlag() {
        return noFlag;
    }

    public void setNoFlag(boolean noFlag) {
        this.noFlag = noFlag;
    }

    //回退参数
    private boolean backflag;

    /**
     * Copied by both copy paths; it is a different value from backToLast and from TraceBackData's
     * backToLastFlag.
     */
    public boolean isBackflag() {
        return backflag;
    }

    public void setBackflag(boolean backflag) {
        this.backflag = backflag;
    }

    //详情页面标识0~5
    private String detailMark;

    public String getDetailMark() {
        return detailMark;
    }

    public void setDetailMark(String detailMark) {
        this.detailMark = detailMark;
    }

    //当前角色列表
    private List<TraceUserRoleModel> traceUserRoleList;

    /**
     * Returns the stored list itself; since copies share the same list, changes made through one
     * TraceData show in every object copied from or into it.
     */
    public List<TraceUserRoleModel> getTraceUserRoleList() {
        return traceUserRoleList;
    }

    public void setTraceUserRoleList(List<TraceUserRoleModel> traceUserRoleList) {
        this.traceUserRoleList = traceUserRoleList;
    }

    //默认角色
    private String defaultRoleId;

    public String getDefaultRoleId() {
        return defaultRoleId;
    }

    public void setDefaultRoleId(String defaultRoleId) {
        this.defaultRoleId = defaultRoleId;
    }

    //选择角色
    private String selectRoleId;

    public String getSelectRoleId() {
        return selectRoleId;
    }

    public void setSelectRoleId(String selectRoleId) {
        this.selectRoleId = selectRoleId;
    }

    //加签代阅是否查看被加签代阅人批示
    private boolean addTraceShowFlag;

    /**
     * TraceAddData's constructor reads this to start its consultation flag, so it must be set on
     * the source before a TraceAddData is built from it.
     */
    public boolean isAddTraceShowFlag() {
        return addTraceShowFlag;
    }

    public void setAddTraceShowFlag(boolean addTraceShowFlag) {
        this.addTraceShowFlag = addTraceShowFlag;
    }

    //是否加签
    private boolean addPathFlag;

    /**
     * TraceAddData's constructor reads this to start both its pre-sign and post-sign flags from
     * the same value.
     */
    public boolean isAddPathFlag() {
        return addPathFlag;
    }

    public void setAddPathFlag(boolean addPathFlag) {
        this.addPathFlag = addPathFlag;
    }

    //是否流程办完结
    private boolean backToLast;

    /**
     * Copied by both copy paths, unlike TraceBackData's own backToLastFlag, which starts false in
     * every TraceBackData.
     */
    public boolean isBackToLast() {
        return backToLast;
    }

    public void setBackToLast(boolean backToLast) {
        this.backToLast = backToLast;
    }

    //香发签发的ID
    private String traceHandOutViewListId;

    /**
     * Outside the copy; an object built from another TraceData starts with null here.
     */
    public String getTraceHandOutViewListId() {
        return traceHandOutViewListId;
    }

    public void setTraceHandOutViewListId(String traceHandOutViewListId) {
        this.traceHandOutViewListId = traceHandOutViewListId;
    }

    //公共填写意见
    private String signImg;

    /**
     *  getSignImg
     *
     * @return String
     */
    public String getSignImg() {
        // Outside the copy, so any image reference must be set again on each new copy.
        return signImg;
    }

    /**
     *  setSignImg
     *
     * @param signImg String
     */
    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }
    //选人是是否跟默认选人
    private String defaultMind;

    /**
     * getDefaultMind
     *
     * @return String
     */
    public String getDefaultMind() {
        // A String, copied by both copy paths along with writeMindFlag and mustWriteMindFlag.
        return defaultMind;
    }

    /**
     * setDefaultMind
     *
     * @param defaultMind String
     */
    public void setDefaultMind(String defaultMind) {
        this.defaultMind = defaultMind;
    }

    //是否写文字意见
    private boolean writeMindFlag;

    public boolean isWriteMindFlag() {
        return writeMindFlag;
    }

    public void setWriteMindFlag(boolean writeMindFlag) {
        this.writeMindFlag = writeMindFlag;
    }

    //必写意见
    private boolean mustWriteMindFlag;

    /**
     * getMustWriteMindFlag
     *
     * @return boolean
     */
    public boolean isMustWriteMindFlag() {
        return mustWriteMindFlag;
    }

    /**
     * setMustWriteMindFlag
     *
     * @param mustWriteMindFlag boolean
     */
    public void setMustWriteMindFlag(boolean mustWriteMindFlag) {
        this.mustWriteMindFlag = mustWriteMindFlag;
    }

    //话筒地址
    private String audioUrl;

    /**
     * getAudioUrl
     *
     * @return String
     */
    public String getAudioUrl() {
        // Outside the copy; starts null in any object seeded from another TraceData.
        return audioUrl;
    }

    /**
     * setAudioUrl
     *
     * @param audioUrl String
     */
    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    //是否写意见
    private boolean writedMindFlag;

    /**
     * isWritedMindFlag
     *
     * @return boolean
     */
    public boolean isWritedMindFlag() {
        // Distinct from writeMindFlag above: this one is outside the copy, so it is false in every
        // freshly copied object while writeMindFlag carries over.
        return writedMindFlag;
    }

    /**
     * setWritedMindFlag
     *
     * @param writedMindFlag boolean
     */
    public void setWritedMindFlag(boolean writedMindFlag) {
        this.writedMindFlag = writedMindFlag;
    }

    //是否指定路径
    private boolean isSetPathFlag;

    /**
     * isSetPathFlag
     *
     * @return boolean
     */
    public boolean isSetPathFlag() {
        // The field keeps an is prefix, which gives the setter the name setSetPathFlag; both copy
        // paths pass the value through that setter.
        return isSetPathFlag;
    }

    /**
     * setSetPathFlag
     *
     * @param setPathFlag boolean
     */
    public void setSetPathFlag(boolean setPathFlag) {
        isSetPathFlag = setPathFlag;
    }

    //当前的步骤ID，走完会有下一个步骤ID。
    private int currentStepId;

    /**
     * An int, so an unset step reads as 0 rather than null.
     */
    public int getCurrentStepId() {
        return currentStepId;
    }

    public void setCurrentStepId(int currentStepId) {
        this.currentStepId = currentStepId;
    }

    //是否自由流程
    private boolean freeOrderPathFlg;

    public boolean isFreeOrderPathFlg() {
        return freeOrderPathFlg;
    }

    public void setFreeOrderPathFlg(boolean freeOrderPathFlg) {
        this.freeOrderPathFlg = freeOrderPathFlg;
    }

    //获取所有用户信息
    private List<TraceNextUserInfo> nextTraceUserInfo;

    /**
     * getNextTraceUserInfo
     *
     * @return List<TraceNextUserInfo>
     */
    public List<TraceNextUserInfo> getNextTraceUserInfo() {
        // The list is shared by reference with any object it was copied from or into.
        return nextTraceUserInfo;
    }

    /**
     * setNextTraceUserInfo
     *
     * @param nextTraceUserInfo List<TraceNextUserInfo>
     */
    public void setNextTraceUserInfo(List<TraceNextUserInfo> nextTraceUserInfo) {
        this.nextTraceUserInfo = nextTraceUserInfo;
    }

    private String yesBtnName;

    /**
     * getYesBtnName
     *
     * @return String
     */
    public String getYesBtnName() {
        return yesBtnName;
    }

    /**
     * setYesBtnName
     *
     * @param yesBtnName String
     */
    public void setYesBtnName(String yesBtnName) {
        this.yesBtnName = yesBtnName;
    }

    /* 是否已登录审核*/
    private boolean checkedLoginFlag;

    /**
     * 是否已登录审核
     *
     * @return boolean
     */
    public boolean isCheckedLoginFlag() {
        return checkedLoginFlag;
    }

    /**
     * 是否已登录审核
     *
     * @param checkedLoginFlag boolean
     */
    public void setCheckedLoginFlag(boolean checkedLoginFlag) {
        this.checkedLoginFlag = checkedLoginFlag;
    }

    //接收文件
    private List<FileModel> receiveFileListJson;

    /**
     * Despite the Json suffix, this holds a list of FileModel objects, unlike fileListJson, which
     * is a String; the list is shared between copies.
     */
    public List<FileModel> getReceiveFileListJson() {
        return receiveFileListJson;
    }

    public void setReceiveFileListJson(List<FileModel> receiveFileListJson) {
        this.receiveFileListJson = receiveFileListJson;
    }

    //是否传回调
    private boolean handerSelectFlg;

    /**
     * Outside the copy; starts false in any object seeded from another TraceData.
     */
    public boolean isHanderSelectFlg() {
        return handerSelectFlg;
    }

    public void setHanderSelectFlg(boolean handerSelectFlg) {
        this.handerSelectFlg = handerSelectFlg;
    }

    private boolean secretaryFlg;

    /**
     * Outside the copy, unlike secretaryReaderFlg, so copies start with false here.
     */
    public boolean isSecretaryFlg() {
        return secretaryFlg;
    }

    public void setSecretaryFlg(boolean secretaryFlg) {
        this.secretaryFlg = secretaryFlg;
    }

    private boolean secretaryGoonFlg;

    /**
     * Outside the copy, unlike secretaryGoonReaderFlg, so copies start with false here.
     */
    public boolean isSecretaryGoonFlg() {
        return secretaryGoonFlg;
    }

    public void setSecretaryGoonFlg(boolean secretaryGoonFlg) {
        this.secretaryGoonFlg = secretaryGoonFlg;
    }

    private boolean freePathFlg;// 是否流程判断

    /**
     * A separate flag from freeOrderPathFlg; only freeOrderPathFlg is copied, so this one starts
     * false in copies.
     */
    public boolean isFreePathFlg() {
        return freePathFlg;
    }

    public void setFreePathFlg(boolean freePathFlg) {
        this.freePathFlg = freePathFlg;
    }

    //流程Id
    private String traceTemplateDictId;

    /**
     * Copied by both copy paths.
     */
    public String getTraceTemplateDictId() {
        return traceTemplateDictId;
    }

    public void setTraceTemplateDictId(String traceTemplateDictId) {
        this.traceTemplateDictId = traceTemplateDictId;
    }

    private TraceDetailActivity.ClickNoRepeatCallback callback;

    /**
     * Holds a TraceDetailActivity.ClickNoRepeatCallback. It is outside the copy, so it is null in
     * any object built from another TraceData until set again.
     */
    public TraceDetailActivity.ClickNoRepeatCallback getCallback() {
        return callback;
    }

    public void setCallback(TraceDetailActivity.ClickNoRepeatCallback callback) {
        this.callback = callback;
    }

    //导航详情
    private NavigationDetail navigationDetail;

    /**
     * Outside the copy; starts null in any object seeded from another TraceData.
     */
    public NavigationDetail getNavigationDetail() {
        return navigationDetail;
    }

    public void setNavigationDetail(NavigationDetail navigationDetail) {
        this.navigationDetail = navigationDetail;
    }
}
