package com.oa8000.trace.proxy.init;

import com.oa8000.base.model.file.FileModel;
import com.oa8000.trace.model.TraceNextUserInfo;
import com.oa8000.trace.model.TraceOtherViewModel;
import com.oa8000.trace.model.TraceUserRoleModel;

import java.util.List;

/**
 * 传阅跳转参数bean
 */
public class TraceInitData {
    //传阅页面标志
    protected int tracePageMark;
    //ios 列表标志
    protected int traceListPageMark;

    //传阅pathindex
    private String tracePathIndexId;
    //当前步骤Id
    private int currentStepId;
    //是否是过程中进入
    private boolean normalFlg;
    //是否是按照自由排序的路径进入传阅
    private boolean freeOrderPathFlg;

    //主旨
    private String traceTitle;
    //传阅实例id
    private String traceInstanceIndexId;
    //传阅字典id
    private String traceTemplateDictId;

    //优先级数字
    private String selectedPriority;
    //当前步骤追踪信息，标识传阅状态
    private int currentTraceState;
    //路径中所有步骤id
    private String instancePathStepIdList;
    //是否能编辑路径
    private boolean canUpdatePathFlg;
    //是否可以上传附件
    private boolean uploadSendFileFlg;
    //是否显示 传阅意见 按钮 true：显示, false:不显示
    private boolean showViewHistoryFlg;

    //是否是流程中
    private boolean existFileEditFlg;
    //传阅来源 0:内部传阅 1:流程传阅，2:公文发送，3答复公文
    private int traceMark;
    //是否是xls
    private boolean xlsFileFlg;
    //office控件加密串
    private String officeJso;
    //分发目标参数
    private String otherInstanceViewEncode;
    //分发目标参数列表
    private List<TraceOtherViewModel> otherInstanceView;
    //是否可以上传附件
    private boolean uploadAttachmentFlg;
    //是否是自由路径
    private boolean freePathFlg;
    //是否独立上传附件
    private boolean uploadAloneFlg;
    //附件数量
    private String attachmentCount;
    //文件列表
    private List<FileModel> fileListJson;
    //文件列表格式化字符
    private String fileListJsonEncode;
    //传阅ID
    private String detailId;
    //添加前是否展示传阅意见
    private boolean addBeforeShowMindFlg;
    //传阅意见
    private String traceMind;
    //root岗位用户岗位列表
    private List<TraceUserRoleModel> traceUserRoleList;
    //root岗位用户岗位是否多余两个
    private boolean moreTraceRoleFlg;
    //默认岗位Id
    private String defaultUserRoleId;
    //被选中的岗位id
    private String selectUserRoleId;
    //创建者名称
    private String realUserName;
    //创建者Id
    private String createUserId;
    //可否查看传阅路径
    private boolean showViewPathFlg;
    //手机端 传阅转发、传阅返阅   可能需要选人  该flag为true时 不进行选人操作
    private boolean onlyContentFlg;
    //传阅路径里 详情标志
    private String detailMark;
    //是否展示传阅意见
    private boolean writeMindFlag;
    //默认传阅意见
    private String defaultMind;
    //是否心得必须填写
    private boolean mustWriteMindFlag;
    //是否真实阅读
    private boolean handOutReadFlg;
    //传阅中可否能看到是html
    private boolean isHtmlFlg;
    //下一步传阅人信息
    private List<TraceNextUserInfo> nextTraceUserInfo;
    //手机端传阅是否可以直接看到正文 投票后直接跳到正文
    private boolean html5Flag;

    //是否扫描二维码进入传阅界面
    private boolean qrcodeFlag;
    //打开显示的名字
    private String openFileName;
    //文件名称
    private String fileName;

    //传阅锁定的串
    private String remarkDetail;
    //接收的附件
    private List<FileModel> receiveFileListJson;

    //上传附件打开方式
    private boolean uploadFeedbackAttachmentFlg;
    //附件数量
    private String feedbackAttachmentCount;
    //附件编号
    private String feedbackDetailId;
    //附件列表
    private List<FileModel> feedbackFileListJson;

    /**
     * qrcodeFlag has no Javadoc of its own; true means the trace screen was opened by scanning a
     * QR code.
     */
    public boolean isQrcodeFlag() {
        return qrcodeFlag;
    }

    public void setQrcodeFlag(boolean qrcodeFlag) {
        this.qrcodeFlag = qrcodeFlag;
    }

    /**
     * 添加前是否展示传阅意见
     *
     * @return 添加前是否展示传阅意见
     */
    public boolean isAddBeforeShowMindFlg() {
        return addBeforeShowMindFlg;
    }

    /**
     * 添加前是否展示传阅意见
     *
     * @param addBeforeShowMindFlg 添加前是否展示传阅意见
     */
    public void setAddBeforeShowMindFlg(boolean addBeforeShowMindFlg) {
        this.addBeforeShowMindFlg = addBeforeShowMindFlg;
    }

    /**
     * 传阅中可否能看到是html
     *
     * @return 传阅中可否能看到是html
     */
    public boolean isHtmlFlg() {
        // The field is called isHtmlFlg, so the getter is isHtmlFlg and the setter setHtmlFlg;
        // bean tools read the property as htmlFlg.
        return isHtmlFlg;
    }

    /**
     * 传阅中可否能看到是html
     *
     * @param isHtmlFlg 传阅中可否能看到是html
     */
    public void setHtmlFlg(boolean isHtmlFlg) {
        this.isHtmlFlg = isHtmlFlg;
    }

    /**
     * 传阅页面标志
     *
     * @return 传阅页面标志
     */
    public int getTracePageMark() {
        return tracePageMark;
    }

    /**
     * 传阅页面标志
     *
     * @param tracePageMark 传阅页面标志
     */
    public void setTracePageMark(int tracePageMark) {
        this.tracePageMark = tracePageMark;
    }

    /**
     * ios 列表界面标志
     *
     * @return ios 列表界面标志
     */
    public int getTraceListPageMark() {
        return traceListPageMark;
    }

    /**
     * ios 列表界面标志
     *
     * @param traceListPageMark ios 列表界面标志
     */
    public void setTraceListPageMark(int traceListPageMark) {
        this.traceListPageMark = traceListPageMark;
    }

    /**
     * 传阅pathindex
     *
     * @return 传阅pathindex
     */
    public String getTracePathIndexId() {
        return tracePathIndexId;
    }

    /**
     * 传阅pathindex
     *
     * @param tracePathIndexId 传阅pathindex
     */
    public void setTracePathIndexId(String tracePathIndexId) {
        this.tracePathIndexId = tracePathIndexId;
    }

    /**
     * 当前步骤Id
     *
     * @return 当前步骤Id
     */
    public int getCurrentStepId() {
        // A plain int with no check; when it is not set it stays 0, which callers cannot tell
        // apart from a real step id 0.
        return currentStepId;
    }

    /**
     * 当前步骤Id
     *
     * @param currentStepId 当前步骤Id
     */
    public void setCurrentStepId(int currentStepId) {
        this.currentStepId = currentStepId;
    }

    /**
     * 是否是过程中进入
     *
     * @return 是否是过程中进入
     */
    public boolean isNormalFlg() {
        return normalFlg;
    }

    /**
     * 是否是过程中进入
     *
     * @param normalFlg 是否是过程中进入
     */
    public void setNormalFlg(boolean normalFlg) {
        this.normalFlg = normalFlg;
    }

    /**
     * 是否是按照自由排序的路径进入传阅
     *
     * @return 是否是按照自由排序的路径进入传阅
     */
    public boolean isFreeOrderPathFlg() {
        return freeOrderPathFlg;
    }

    /**
     * 是否是按照自由排序的路径进入传阅
     *
     * @param freeOrderPathFlg 是否是按照自由排序的路径进入传阅
     */
    public void setFreeOrderPathFlg(boolean freeOrderPathFlg) {
        this.freeOrderPathFlg = freeOrderPathFlg;
    }

    /**
     * 主旨
     *
     * @return 主旨
     */
    public String getTraceTitle() {
        return traceTitle;
    }

    /**
     * 主旨
     *
     * @param traceTitle 主旨
     */
    public void setTraceTitle(String traceTitle) {
        this.traceTitle = traceTitle;
    }

    /**
     * 传阅实例id
     *
     * @return 传阅实例id
     */
    public String getTraceInstanceIndexId() {
        return traceInstanceIndexId;
    }

    /**
     * 传阅实例id
     *
     * @param traceInstanceIndexId 传阅实例id
     */
    public void setTraceInstanceIndexId(String traceInstanceIndexId) {
        this.traceInstanceIndexId = traceInstanceIndexId;
    }

    /**
     * 传阅字典Id
     *
     * @return 传阅字典id
     */
    public String getTraceTemplateDictId() {
        return traceTemplateDictId;
    }

    /**
     * 传阅字典Id
     *
     * @param traceTemplateDictId 传阅字典Id
     */
    public void setTraceTemplateDictId(String traceTemplateDictId) {
        this.traceTemplateDictId = traceTemplateDictId;
    }

    /**
     * 优先级数字
     *
     * @return 优先级数字
     */
    public String getSelectedPriority() {
        return selectedPriority;
    }

    /**
     * 优先级数字
     *
     * @param selectedPriority 优先级数字
     */
    public void setSelectedPriority(String selectedPriority) {
        this.selectedPriority = selectedPriority;
    }

    /**
     * 当前步骤追踪信息，标识传阅状态
     *
     * @return 当前步骤追踪信息，标识传阅状态
     */
    public int getCurrentTraceState() {
        // Stored as an int with no range check, and 0 when it is never set.
        return currentTraceState;
    }

    /**
     * 当前步骤追踪信息，标识传阅状态
     *
     * @param currentTraceState 当前步骤追踪信息，标识传阅状态
     */
    public void setCurrentTraceState(int currentTraceState) {
        this.currentTraceState = currentTraceState;
    }

    /**
     * 路径中所有步骤id
     *
     * @return 路径中所有步骤id
     */
    public String getInstancePathStepIdList() {
        // Holds comma-separated ids such as "2,5,6" in one String, not a list, so callers must
        // split it themselves.
        return instancePathStepIdList;
    }

    /**
     * 路径中所有步骤id 2,5,6
     *
     * @param instancePathStepIdList 路径中所有步骤id 2,5,6
     */
    public void setInstancePathStepIdList(String instancePathStepIdList) {
        this.instancePathStepIdList = instancePathStepIdList;
    }

    /**
     * 是否能编辑路径
     *
     * @return 是否能编辑路径
     */
    public boolean isCanUpdatePathFlg() {
        return canUpdatePathFlg;
    }

    /**
     * 是否能编辑路径
     *
     * @param canUpdatePathFlg 是否能编辑路径
     */
    public void setCanUpdatePathFlg(boolean canUpdatePathFlg) {
        this.canUpdatePathFlg = canUpdatePathFlg;
    }

    /**
     * 是否可以上传附件
     *
     * @return 是否可以上传附件
     */
    public boolean isUploadSendFileFlg() {
        return uploadSendFileFlg;
    }

    /**
     * 是否可以上传附件
     *
     * @param uploadSendFileFlg 是否可以上传附件
     */
    public void setUploadSendFileFlg(boolean uploadSendFileFlg) {
        this.uploadSendFileFlg = uploadSendFileFlg;
    }

    /**
     * 是否显示 传阅意见 按钮 true：显示, false:不显示
     *
     * @return 是否显示 传阅意见 按钮 true：显示, false:不显示
     */
    public boolean isShowViewHistoryFlg() {
        return showViewHistoryFlg;
    }

    /**
     * 是否显示 传阅意见 按钮 true：显示, false:不显示
     *
     * @param showViewHistoryFlg 是否显示 传阅意见 按钮 true：显示, false:不显示
     */
    public void setShowViewHistoryFlg(boolean showViewHistoryFlg) {
        this.showViewHistoryFlg = showViewHistoryFlg;
    }

    /**
     * 是否是流程中
     *
     * @return 是否是流程中
     */
    public boolean isExistFileEditFlg() {
        return existFileEditFlg;
    }

    /**
     * 是否是流程中
     *
     * @param existFileEditFlg 是否是流程中
     */
    public void setExistFileEditFlg(boolean existFileEditFlg) {
        this.existFileEditFlg = existFileEditFlg;
    }

    /**
     * 传阅来源 0:内部传阅 1:流程传阅，2:公文发送，3答复公文
     *
     * @return 传阅来源 0:内部传阅 1:流程传阅，2:公文发送，3答复公文
     */
    public int getTraceMark() {
        // Only 0 to 3 have a meaning listed; an unset value reads as 0, which means an internal
        // trace.
        return traceMark;
    }

    /**
     * 传阅来源 0:内部传阅 1:流程传阅，2:公文发送，3答复公文
     *
     * @param traceMark 传阅来源 0:内部传阅 1:流程传阅，2:公文发送，3答复公文
     */
    public void setTraceMark(int traceMark) {
        this.traceMark = traceMark;
    }

    /**
     * 是否是xls
     *
     * @return 是否是xls
     */
    public boolean isXlsFileFlg() {
        return xlsFileFlg;
    }

    /**
     * 是否是xls
     *
     * @param xlsFileFlg 是否是xls
     */
    public void setXlsFileFlg(boolean xlsFileFlg) {
        this.xlsFileFlg = xlsFileFlg;
    }

    /**
     * office控件加密串
     *
     * @return office控件加密串
     */
    public String getOfficeJso() {
        return officeJso;
    }

    /**
     * office控件加密串
     *
     * @param officeJso office控件加密串
     */
    public void setOfficeJso(String officeJso) {
        this.officeJso = officeJso;
    }

    /**
     * 分发目标参数
     *
     * @return 分发目标参数
     */
    public String getOtherInstanceViewEncode() {
        // This encoded string and the otherInstanceView list below are set separately, and nothing
        // here keeps the two in step.
        return otherInstanceViewEncode;
    }

    /**
     * 分发目标参数
     *
     * @param otherInstanceViewEncode 分发目标参数
     */
    public void setOtherInstanceViewEncode(String otherInstanceViewEncode) {
        this.otherInstanceViewEncode = otherInstanceViewEncode;
    }

    /**
     * 分发目标参数列表
     *
     * @return 分发目标参数列表
     */
    public List<TraceOtherViewModel> getOtherInstanceView() {
        // Returns the stored list reference itself, not a copy, so changes made by the caller show
        // up in this object.
        return otherInstanceView;
    }

    /**
     * 分发目标参数列表
     *
     * @param otherInstanceView 分发目标参数列表
     */
    public void setOtherInstanceView(List<TraceOtherViewModel> otherInstanceView) {
        this.otherInstanceView = otherInstanceView;
    }

    /**
     * 是否可以上传附件
     *
     * @return 是否可以上传附件
     */
    public boolean isUploadAttachmentFlg() {
        return uploadAttachmentFlg;
    }

    /**
     * 是否可以上传附件
     *
     * @param uploadAttachmentFlg 是否可以上传附件
     */
    public void setUploadAttachmentFlg(boolean uploadAttachmentFlg) {
        this.uploadAttachmentFlg = uploadAttachmentFlg;
    }

    /**
     * 是否独立上传附件
     *
     * @return 是否独立上传附件
     */
    public boolean isUploadAloneFlg() {
        return uploadAloneFlg;
    }

    /**
     * 是否独立上传附件
     *
     * @param uploadAloneFlg 是否独立上传附件
     */
    public void setUploadAloneFlg(boolean uploadAloneFlg) {
        this.uploadAloneFlg = uploadAloneFlg;
    }

    /**
     * 附件数量
     *
     * @return 附件数量
     */
    public String getAttachmentCount() {
        // Kept as a String, not a number, so callers must parse it before doing arithmetic and
        // must allow for null.
        return attachmentCount;
    }

    /**
     * 附件数量
     *
     * @param attachmentCount 附件数量
     */
    public void setAttachmentCount(String attachmentCount) {
        this.attachmentCount = attachmentCount;
    }

    /**
     * 文件列表
     *
     * @return 文件列表
     */
    public List<FileModel> getFileListJson() {
        // Despite the Json in the name this holds FileModel objects; the encoded string form is
        // kept in fileListJsonEncode.
        return fileListJson;
    }

    /**
     * 文件列表
     *
     * @param fileListJson 文件列表
     */
    public void setFileListJson(List<FileModel> fileListJson) {
        this.fileListJson = fileListJson;
    }

    /**
     * 文件列表格式化字符
     *
     * @return 文件列表格式化字符
     */
    public String getFileListJsonEncode() {
        return fileListJsonEncode;
    }

    /**
     * 文件列表格式化字符
     *
     * @param fileListJsonEncode 文件列表格式化字符
     */
    public void setFileListJsonEncode(String fileListJsonEncode) {
        this.fileListJsonEncode = fileListJsonEncode;
    }

    /**
     * 传阅ID
     *
     * @return 传阅ID
     */
    public String getDetailId() {
        return detailId;
    }

    /**
     * 传阅ID
     *
     * @param detailId 传阅ID
     */
    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    /**
     * root岗位用户岗位列表
     *
     * @return root岗位用户岗位列表
     */
    public List<TraceUserRoleModel> getTraceUserRoleList() {
        // The getter's comment names root roles and the setter's names trace user roles; both
        // return and set the same field.
        return traceUserRoleList;
    }

    /**
     * 传阅用户岗位列表
     *
     * @param traceUserRoleList 传阅用户岗位列表
     */
    public void setTraceUserRoleList(List<TraceUserRoleModel> traceUserRoleList) {
        this.traceUserRoleList = traceUserRoleList;
    }

    /**
     * root岗位用户岗位是否多余两个
     *
     * @return root岗位用户岗位是否多余两个
     */
    public boolean isMoreTraceRoleFlg() {
        // The field comment says more than two roles, but nothing here counts the list; the flag
        // is set by hand and may not match traceUserRoleList.
        return moreTraceRoleFlg;
    }

    /**
     * root岗位用户岗位是否多余两个
     *
     * @param moreTraceRoleFlg root岗位用户岗位是否多余两个
     */
    public void setMoreTraceRoleFlg(boolean moreTraceRoleFlg) {
        this.moreTraceRoleFlg = moreTraceRoleFlg;
    }

    /**
     * 默认岗位Id
     *
     * @return 默认岗位Id
     */
    public String getDefaultUserRoleId() {
        return defaultUserRoleId;
    }

    /**
     * 默认岗位Id
     *
     * @param defaultUserRoleId 默认岗位Id
     */
    public void setDefaultUserRoleId(String defaultUserRoleId) {
        this.defaultUserRoleId = defaultUserRoleId;
    }

    /**
     * 被选中的岗位id
     *
     * @return 被选中的岗位id
     */
    public String getSelectUserRoleId() {
        return selectUserRoleId;
    }

    /**
     * 被选中的岗位id
     *
     * @param selectUserRoleId 被选中的岗位id
     */
    public void setSelectUserRoleId(String selectUserRoleId) {
        this.selectUserRoleId = selectUserRoleId;
    }

    /**
     * 创建者名称
     *
     * @return 创建者名称
     */
    public String getRealUserName() {
        return realUserName;
    }

    /**
     * 创建者名称
     *
     * @param realUserName 创建者名称
     */
    public void setRealUserName(String realUserName) {
        this.realUserName = realUserName;
    }

    /**
     * 创建者Id
     *
     * @return 创建者Id
     */
    public String getCreateUserId() {
        return createUserId;
    }

    /**
     * 创建者Id
     *
     * @param createUserId 创建者Id
     */
    public void setCreateUserId(String createUserId) {
        this.createUserId = createUserId;
    }

    /**
     * 可否查看传阅路径
     *
     * @return 可否查看传阅路径
     */
    public boolean isShowViewPathFlg() {
        return showViewPathFlg;
    }

    /**
     * 可否查看传阅路径
     *
     * @param showViewPathFlg 可否查看传阅路径
     */
    public void setShowViewPathFlg(boolean showViewPathFlg) {
        this.showViewPathFlg = showViewPathFlg;
    }

    /**
     * 是否是自由路径
     *
     * @return 是否是自由路径
     */
    public boolean isFreePathFlg() {
        return freePathFlg;
    }

    /**
     * 是否是自由路径
     *
     * @param freePathFlg 是否是自由路径
     */
    public void setFreePathFlg(boolean freePathFlg) {
        this.freePathFlg = freePathFlg;
    }

    /**
     * 是否真实阅读
     *
     * @return 是否真实阅读
     */
    public boolean isHandOutReadFlg() {
        return handOutReadFlg;
    }

    /**
     * 是否真实阅读
     *
     * @param handOutReadFlg 是否真实阅读
     */
    public void setHandOutReadFlg(boolean handOutReadFlg) {
        this.handOutReadFlg = handOutReadFlg;
    }

    /**
     * 手机端 传阅转发、传阅返阅   可能需要选人  该flag为true时 不进行选人操作
     *
     * @return 手机端 传阅转发、传阅返阅   可能需要选人  该flag为true时 不进行选人操作
     */
    public boolean isOnlyContentFlg() {
        // When true, forwarding or returning a trace on the phone skips choosing people.
        return onlyContentFlg;
    }

    /**
     * 手机端 传阅转发、传阅返阅   可能需要选人  该flag为true时 不进行选人操作
     *
     * @param onlyContentFlg 手机端 传阅转发、传阅返阅   可能需要选人  该flag为true时 不进行选人操作
     */
    public void setOnlyContentFlg(boolean onlyContentFlg) {
        this.onlyContentFlg = onlyContentFlg;
    }

    /**
     * 传阅路径里 详情标志
     *
     * @return 传阅路径里 详情标志
     */
    public String getDetailMark() {
        return detailMark;
    }

    /**
     * 传阅路径里 详情标志
     *
     * @param detailMark 传阅路径里 详情标志
     */
    public void setDetailMark(String detailMark) {
        this.detailMark = detailMark;
    }

    /**
     * 是否展示传阅意见
     *
     * @return true:展示
     */
    public boolean isWriteMindFlag() {
        // writeMindFlag and mustWriteMindFlag are separate flags; nothing here makes the required
        // flag imply the show flag.
        return writeMindFlag;
    }

    /**
     * 是否展示传阅意见
     *
     * @param writeMindFlag true:展示 false:不展示
     */
    public void setWriteMindFlag(boolean writeMindFlag) {
        this.writeMindFlag = writeMindFlag;
    }

    /**
     * 默认传阅意见
     * @return 传阅意见
     */
    public String getDefaultMind() {
        return defaultMind;
    }

    /**
     * 默认传阅意见
     *
     * @param defaultMind 默认传阅意见
     */
    public void setDefaultMind(String defaultMind) {
        this.defaultMind = defaultMind;
    }

    /**
     * 是否心得必须填写 true：必须填写 false：不做要求
     *
     * @return 是否心得必须填写
     */
    public boolean isMustWriteMindFlag() {
        return mustWriteMindFlag;
    }

    /**
     * 是否心得必须填写
     *
     * @param mustWriteMindFlag 是否心得必须填写
     */
    public void setMustWriteMindFlag(boolean mustWriteMindFlag) {
        this.mustWriteMindFlag = mustWriteMindFlag;
    }

    /**
     * 下一步传阅人信息
     *
     * @return 下一步传阅人信息
     */
    public List<TraceNextUserInfo> getNextTraceUserInfo() {
        return nextTraceUserInfo;
    }

    /**
     * 下一步传阅人信息
     *
     * @param nextTraceUserInfo 下一步传阅人信息
     */
    public void setNextTraceUserInfo(List<TraceNextUserInfo> nextTraceUserInfo) {
        this.nextTraceUserInfo = nextTraceUserInfo;
    }

    /**
     * 手机端传阅是否可以直接看到正文
     *
     * @return 手机端传阅是否可以直接看到正文
     */
    public boolean isHtml5Flag() {
        return html5Flag;
    }

    /**
     * 手机端传阅是否可以直接看到正文 投票后直接跳到正文
     *
     * @param html5Flag 手机端是否可以直接看到正文
     */
    public void setHtml5Flag(boolean html5Flag) {
        this.html5Flag = html5Flag;
    }

    /**
     * 打开显示的名字
     *
     * @return 打开显示的名字
     */
    public String getOpenFileName() {
        return openFileName;
    }

    /**
     * 打开显示的名字
     *
     * @param openFileName 打开显示的名字
     */
    public void setOpenFileName(String openFileName) {
        this.openFileName = openFileName;
    }

    /**
     * 获取文件名称
     *
     * @return 文件名称
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 设置文件名称
     *
     * @param fileName 文件名称
     */
    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /**
     * 传阅意见
     * @return 传阅意见
     */
    public String getTraceMind() {
        return traceMind;
    }

    /**
     * 传阅意见
     * @param traceMind 传阅意见
     */
    public void setTraceMind(String traceMind) {
        this.traceMind = traceMind;
    }

    /**
     * 传阅锁定的串
     * @return 传阅锁定的串
     */
    public String getRemarkDetail() {
        // remarkDetail holds the trace lock string; it is passed through as set and never read
        // here.
        return remarkDetail;
    }

    /**
     * 传阅锁定的串
     * @param remarkDetail 传阅锁定的串
     */
    public void setRemarkDetail(String remarkDetail) {
        this.remarkDetail = remarkDetail;
    }

    /**
     * 接收的附件
     * @return 接收的附件
     */
    public List<FileModel> getReceiveFileListJson() {
        return receiveFileListJson;
    }

    /**
     * 接收的附件
     * @param receiveFileListJson 接收附件
     */
    public void setReceiveFileListJson(List<FileModel> receiveFileListJson) {
        this.receiveFileListJson = receiveFileListJson;
    }

    /**
     * 传阅返阅界面 是否可以上传辩论附件 ，还是不可以 false :界面不显示，只显示列表
     *
     * @return true :可以上传辩论附件
     */
    public boolean isUploadFeedbackAttachmentFlg() {
        return uploadFeedbackAttachmentFlg;
    }

    /**
     * 传阅返阅界面 是否可以上传辩论附件
     *
     * @param uploadFeedbackAttachmentFlg true:可以上传辩论附件
     */
    public void setUploadFeedbackAttachmentFlg(boolean uploadFeedbackAttachmentFlg) {
        this.uploadFeedbackAttachmentFlg = uploadFeedbackAttachmentFlg;
    }

    /**
     * 辩论附件数量
     *
     * @return 辩论附件数量
     */
    public String getFeedbackAttachmentCount() {
        // Kept as a String, like attachmentCount, and not checked against feedbackFileListJson.
        return feedbackAttachmentCount;
    }

    /**
     * 辩论附件数量
     *
     * @param feedbackAttachmentCount 辩论附件数量
     */
    public void setFeedbackAttachmentCount(String feedbackAttachmentCount) {
        this.feedbackAttachmentCount = feedbackAttachmentCount;
    }

    /**
     * 辩论附件编号
     *
     * @return 辩论附件编号
     */
    public String getFeedbackDetailId() {
        return feedbackDetailId;
    }

    /**
     * 辩论附件编号
     *
     * @param feedbackDetailId 辩论附件编号
     */
    public void setFeedbackDetailId(String feedbackDetailId) {
        this.feedbackDetailId = feedbackDetailId;
    }

    /**
     * 辩论附件列表
     *
     * @return 辩论附件列表
     */
    public List<FileModel> getFeedbackFileListJson() {
        return feedbackFileListJson;
    }

    /**
     * 辩论附件列表
     *
     * @param feedbackFileListJson 辩论附件列表
     */
    public void setFeedbackFileListJson(List<FileModel> feedbackFileListJson) {
        this.feedbackFileListJson = feedbackFileListJson;
    }
}
