package com.oa8000.trace.proxy.actiondict;

import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.proxy.TraceData;
import com.oa8000.trace.proxy.init.TraceActionInterface;

/**
 * 传阅按钮类
 */
public class TraceActionButton{
    //状态值 3过程中跳过查询，4已阅跳过查询，5结束跳过查询
    protected int state;
    //是否跳转到弹出界面
    protected boolean needGoToPopFlag;
    //是否选择岗位
    protected boolean needSelectRoleFlag;
    //是否写心得
    protected boolean writeMindFlag;
    //是否必须写心得
    protected boolean mustWriteMindFlag;
    //是否提交数据
    protected boolean commitDataFlag;
    //是否重新设置路径
    private boolean setPathFlag;
    //是否验证人员登陆状态
    private boolean checkLogInFlag;

    /**
     * 构造函数
     *
     * @param state 状态值 3过程中跳过查询，4已阅跳过查询，5结束跳过查询
     * @param needGoToPopFlag 是否跳转到弹出界面
     * @param needSelectRoleFlag 是否选择岗位
     * @param writeMindFlag 是否写心得
     * @param mustWriteMindFlag 是否必须写心得
     * @param commitDataFlag 是否提交数据
     */
    public TraceActionButton(int state, boolean needGoToPopFlag, boolean needSelectRoleFlag, boolean writeMindFlag, boolean mustWriteMindFlag,
                             boolean commitDataFlag) {
        // This constructor leaves setPathFlag and checkLogInFlag at false; use the seven-argument
        // form when the path must be reset.
        this.state = state;
        this.needGoToPopFlag = needGoToPopFlag;
        this.needSelectRoleFlag = needSelectRoleFlag;
        this.writeMindFlag = writeMindFlag;
        this.mustWriteMindFlag = mustWriteMindFlag;
        this.commitDataFlag = commitDataFlag;
    }

    /**
     * 构造函数
     *
     * @param state 状态值
     * @param needGoToPopFlag 是否弹出界面标志
     * @param needSelectRoleFlag 是否重新选择岗位标志
     * @param writeMindFlag 是否写心得标志
     * @param mustWriteMindFlag 是否强制写心得
     * @param commitDataFlag 是否提交数据
     * @param setPathFlag 是否重新设置路径
     */
    public TraceActionButton(int state, boolean needGoToPopFlag, boolean needSelectRoleFlag, boolean writeMindFlag, boolean mustWriteMindFlag,
                             boolean commitDataFlag, boolean setPathFlag) {
        // checkLogInFlag is still left false here and can only be turned on through
        // setCheckLogInFlag.
        this.state = state;
        this.needGoToPopFlag = needGoToPopFlag;
        this.needSelectRoleFlag = needSelectRoleFlag;
        this.writeMindFlag = writeMindFlag;
        this.mustWriteMindFlag = mustWriteMindFlag;
        this.commitDataFlag = commitDataFlag;
        this.setPathFlag = setPathFlag;
    }

    /**
     * 状态值 3过程中跳过查询，4已阅跳过查询，5结束跳过查询
     *
     * @return 状态值
     */
    public int getState() {
        // Only 3, 4 and 5 are given a meaning in the field comment; other values are stored
        // without any check.
        return state;
    }

    /**
     * 状态值 3过程中跳过查询，4已阅跳过查询，5结束跳过查询
     *
     * @param state 状态值
     */
    public void setState(int state) {
        this.state = state;
    }

    /**
     * 是否跳转到弹出界面
     *
     * @return 是否跳转弹出界面
     */
    public boolean isNeedGoToPopFlag() {
        return needGoToPopFlag;
    }

    /**
     * 是否跳转到弹出界面
     *
     * @param needGoToPopFlag 是否跳转弹出界面
     */
    public void setNeedGoToPopFlag(boolean needGoToPopFlag) {
        this.needGoToPopFlag = needGoToPopFlag;
    }

    /**
     * 是否选择岗位
     *
     * @return 是否选择岗位
     */
    public boolean isNeedSelectRoleFlag() {
        return needSelectRoleFlag;
    }

    /**
     * 是否选择岗位
     *
     * @param needSelectRoleFlag 是否选择岗位
     */
    public void setNeedSelectRoleFlag(boolean needSelectRoleFlag) {
        this.needSelectRoleFlag = needSelectRoleFlag;
    }

    /**
     * 是否提交数据
     *
     * @return 是否提交数据
     */
    public boolean isCommitDataFlag() {
        return commitDataFlag;
    }

    /**
     * 是否提交数据
     *
     * @param commitDataFlag 是否提交数据
     */
    public void setCommitDataFlag(boolean commitDataFlag) {
        this.commitDataFlag = commitDataFlag;
    }

    /**
     * 是否写心得
     *
     * @return 是否写心得
     */
    public boolean isWriteMindFlag() {
        return writeMindFlag;
    }

    /**
     * 是否写心得
     *
     * @param writeMindFlag 是否写心得
     */
    public void setWriteMindFlag(boolean writeMindFlag) {
        this.writeMindFlag = writeMindFlag;
    }

    /**
     * 执行传阅动作
     *
     * @param tai 传阅动作接口
     * @param callback 回调
     * @param traceActionData 传阅数据
     */
    public void action(TraceActionInterface tai, ManagerCallback callback, TraceData traceActionData)  {
        // The button does no checking of its own flags here; it passes callback and data straight
        // to tai, so a null tai throws NullPointerException.
        tai.doTrace(callback, traceActionData);
    }


    /**
     * 是否必须写心得
     *
     * @return 是否必须写心得
     */
    public boolean isMustWriteMindFlag() {
        return mustWriteMindFlag;
    }

    /**
     * 是否必须写心得
     *
     * @param mustWriteMindFlag 是否必须写心得
     */
    public void setMustWriteMindFlag(boolean mustWriteMindFlag) {
        this.mustWriteMindFlag = mustWriteMindFlag;
    }

    /**
     * 是否重新设置路径
     *
     * @return 是否重新设置路径
     */
    public boolean isSetPathFlag() {
        return setPathFlag;
    }

    /**
     * 是否重新设置路径
     *
     * @param setPathFlag 是否重新设置路径
     */
    public void setSetPathFlag(boolean setPathFlag) {
        this.setPathFlag = setPathFlag;
    }

    /**
     * 是否验证人员登陆状态
     *
     * @return 是否验证人员登陆状态
     */
    public boolean isCheckLogInFlag() {
        return checkLogInFlag;
    }

    /**
     * No constructor sets this flag, so it stays false unless this setter is called after
     * construction.
     */
    public void setCheckLogInFlag(boolean checkLogInFlag) {
        this.checkLogInFlag = checkLogInFlag;
    }

}
