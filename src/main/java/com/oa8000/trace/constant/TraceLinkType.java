/*
 * Defines the String link types that a TraceData carries to say which trace action is being run;
 * the value is compared with equals, as TraceHandleManagerCallbackImp and
 * TraceHandleServiceCallbackImp do for SAVEPROCESS and BACKBEFORE. The handlers also rewrite the
 * link type when they pass data to a pop: BACKBEFORE becomes BACK, a step or countersign choice
 * becomes CONCURRENT, a free path becomes YESFORFREEFLG and a user choice becomes NEXTTRACEMAN.
 * Each value equals its field name, except SELECTPATH.
 */
package com.oa8000.trace.constant;

/**
 * 流程链接类型区分：设置流程数据，返回数据判定
 */
public class TraceLinkType {


    public static final String YES = "YES";
    public static final String NO = "NO";
    /**
     * Set by TraceHandleManagerCallbackImp on a TraceBackData after a BACKBEFORE reply, replacing
     * BACKBEFORE before the retreat list is shown.
     */
    public static final String BACK = "BACK";
    public static final String ADD = "ADD";
    /**
     * The field is SELECTPATH but the text carried is GETINDEXID, so code matching on the string
     * must use GETINDEXID.
     */
    public static final String SELECTPATH = "GETINDEXID";
    public static final String CHECKOVER = "CHECKOVER";
    public static final String MIND = "MIND";
    public static final String REJECT = "REJECT";
    public static final String REMINDER = "REMINDER";
    public static final String SAVE = "SAVE";

    public static final String SEND = "SEND";//面相网页提供的发送
    public static final String SENDTO = "SENDTO";//普通发送
    public static final String FINISH = "FINISH";
    public static final String YESFORUNDERTAKE = "YESFORUNDERTAKE";

    public static final String READ = "READ";
    public static final String RELEVANCE = "RELEVANCE";//完结流程阅文关联

    public static final String MARKRECORD = "MARKRECORD";//获取阅文记录
    public static final String READRECORD = "READRECORD";
    public static final String FORWARDRECORD = "FORWARDRECORD";
    public static final String UNDERTAKEREADING = "UNDERTAKEREADING";
    public static final String BATCHTRACE = "BATCHTRACE";

    //签名 set
    public static final String HANDWRITESIGN = "HANDWRITESIGN";
    public static final String SIGN = "SIGN";
    public static final String VOICE = "VOICE";
    public static final String FULLTEXTANNOTATE = "FULLTEXTANNOTATE";
    public static final String EDITTEXT = "EDITTEXT";
    public static final String CHECKLOGIN = "CHECKLOGIN";
    public static final String PHOTOGRAPH = "PHOTOGRAPH";


    public static final String UNDERTAKEFORNOTTRACE = "UNDERTAKEFORNOTTRACE";

    public static final String UNDERTAKECORD = "UNDERTAKECORD";

    public static final String YESFORFREE = "YESFORFREE";

    /**
     * Link type given to the TraceFreeData built when the server reply's KEY is FREE or the reply
     * mentions HtTrace08FreePath.
     */
    public static final String YESFORFREEFLG = "YESFORFREEFLG";

    //新增处理附件
    public static final String SETPROCESS = "SETPROCESS";

    //新增表单模式分发会签 会签模式基本相同，只在传参中加上会签模式
    public static final String MASSATTENTION = "MASSATTENTION";

    /**
     * Assigned to TraceStepSelectedData for both STEP and CON replies; the conFlag on that data
     * tells the two apart.
     */
    public static final String CONCURRENT = "CONCURRENT";

    //承接办理读的action用新类型区分开，此类型流程中，只对是否承接办理有判断，无其他业务处理
    public static final String YESNOSIGNTRACE = "YESNOSIGNTRACE";

    public static final String YESFORUNDERTAKENOTTRACE = "YESFORUNDERTAKENOTTRACE";

    //保存流程设置
    public static final String SAVEPROCESS = "SAVEPROCESS";

    //会签模式，退回到上一人再走办理流程
    public static final String SAVEPROCESSANDSEND = "SAVEPROCESSANDSEND";

    //阅后转办，先保存一遍，再发送
    public static final String SENDTOBYREAD = "SENDTOBYREAD";
    //分发后阅读，退回到分发环节
    public static final String HANDOUT = "HANDOUT";
    public static final String HANDOUTBYREAD = "HANDOUTBYREAD";
    //将用户选取的人员所在角色返回给面向网页
    public static final String SELECTROLE = "SELECTROLE";

    //阅后办结状态变更，可撤回
    public static final String ALLREAD = "ALLREAD";

    //会签环节加上收件人模糊匹配，角色，部门加上成员显示
    public static final String NEXTTRACEMAN="NEXTTRACEMAN";

    //手持器，所有环节都要添加附件，拍照，全文批办，语音，签批，这是后退按钮封装的类型
    public static final String BackToLast = "BackToLast";
    public static final String MODIFYPROCESS = "MODIFYPROCESS";

    public static final String FORWARD = "FORWARD";
    public static final String UNDERTAKE = "UNDERTAKE";
    public static final String SAVEFORWAITREAD = "SAVEFORWAITREAD";
    public static final String ATTACHMENT = "ATTACHMENT";
    //由定制流程启动流程时添加保存给单次处理环节添加自由路径，处理后退回该环节类型(需要同时设置处理中的出口)
    public static final String ADDTRACE = "ADDTRACE";

    //填报类新添加的“作废”功能(撤销)
    public static final String REVOKE = "REVOKE";

    /**
     * A reply for BACKBEFORE is not parsed as a JSON object but passed raw to
     * TraceHandleManagerCallbackImp.other, which reads it as a list of retreat steps.
     */
    public static final String BACKBEFORE = "BACKBEFORE";
    public static final String CANCELAPPLY = "CANCELAPPLY";
    public static final String FREETRACESEND = "FREETRACESEND";
    public static final String ADD_BEFORE = "ADD_BEFORE";   //前加签
    public static final String ADD_AFTER = "ADD_AFTER";  //后加签
    public static final String FREEORDERSAVE = "FREEORDERSAVE";  //固定顺签固定自由路径退回
    public static final String ALBUM = "ALBUM";//相册
    public static final String ADDPATHIDEA = "ADDPATHIDEA";  //新增分支
    public static final String APPLYPROCESS = "APPLYPROCESS";  //申请流程
    public static final String ADDPATHIDEAAFTER = "ADDPATHIDEAAFTER";  //完成后新增分支

}
