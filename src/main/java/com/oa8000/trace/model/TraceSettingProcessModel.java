package com.oa8000.trace.model;

/**
 * 设计相关人员Model
 * 
 */
public class TraceSettingProcessModel {

    private String userName;
    private String userId;
    private boolean flg;

    /**
     * The only constructor takes all three values, so there is no no-argument constructor for
     * frameworks that need one.
     */
    public TraceSettingProcessModel(String userName, String userId, boolean flg) {
        this.userName = userName;
        this.userId = userId;
        this.flg = flg;
    }

    /**
     * @return the userId
     */
    public String getUserId() {
        return userId;
    }

    /**
     * @param userId
     *            the userId to set
     */
    public TraceSettingProcessModel setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * @return the userName
     */
    public String getUserName() {
        return userName;
    }

    /**
     * @param userName
     *            the userName to set
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return the flg
     */
    public boolean isFlg() {
        return flg;
    }

    /**
     * @param flg
     *            the flg to set
     */
    public void setFlg(boolean flg) {
        this.flg = flg;
    }

}
