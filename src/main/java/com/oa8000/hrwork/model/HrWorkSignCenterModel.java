package com.oa8000.hrwork.model;

/**
 * 签到中心地址model
 */
public class HrWorkSignCenterModel {
    /**
     * 	签到位置id
     */
    private String hrWorkLocateId;
    /**
     * 	签到位置名称
     */
    private String locateName;
    /**
     * 	适用范围
     */
    private String applicationScope;
    /**
     * 使用标识   0 代表可用
     */
    private String inUseFlag;
    /**
     * 	顺序号
     */
    private int orderNum;
    /**
     * wifi的mac地址
     */
    private String macAddress;
    /**
     * 纬度
     */
    private String locateLatitude;
    /**
     * 经度
     */
    private String locateLongitude;
    /**
     * 半径
     */
    private String locateRadius;
    /**
     * 0:未签到 1:已经签到
     */
    private int flag = 0;

    /**
     * 取得  0:未签到 1:已经签到
     * @return flag
     **/
    public int getFlag() {
        // Starts at 0 (not signed in) until it is set or filled from the response.
        return flag;
    }

    /**
     * 设置  0:未签到 1:已经签到
     * @param flag int
     **/
    public void setFlag(int flag) {
        this.flag = flag;
    }
    /**
     * 取得wifi的mac地址
     * @return macAddress
     **/
    public String getMacAddress() {
        return macAddress;
    }

    /**
     * 设置wifi的mac地址
     * @param macAddress String
     **/
    public void setMacAddress(String macAddress) {
        // Holds the WiFi MAC address as the server sends it; setPhoneLocationOnlineTime sends MAC
        // addresses with all colons removed, so compare both in the same form.
        this.macAddress = macAddress;
    }

    /**
     * 取得签到位置id
     * @return hrWorkLocateId
     **/
    public String getHrWorkLocateId() {
        return hrWorkLocateId;
    }

    /**
     * 设置签到位置id
     * @param hrWorkLocateId  String
     **/
    public void setHrWorkLocateId(String hrWorkLocateId) {
        this.hrWorkLocateId = hrWorkLocateId;
    }

    /**
     * 取得签到位置名称
     * @return locateName
     **/
    public String getLocateName() {
        return locateName;
    }

    /**
     * 设置签到位置名称
     * @param locateName String
     **/
    public void setLocateName(String locateName) {
        this.locateName = locateName;
    }

    /**
     * 取得适用范围
     * @return applicationScope
     **/
    public String getApplicationScope() {
        return applicationScope;
    }

    /**
     * 设置适用范围
     * @param applicationScope String
     **/
    public void setApplicationScope(String applicationScope) {
        this.applicationScope = applicationScope;
    }

    /**
     * 取得使用标识 0 代表可用
     * @return inUseFlag
     **/
    public String getInUseFlag() {
        return inUseFlag;
    }

    /**
     * 设置使用标识  0 代表可用
     * @param inUseFlag String
     **/
    public void setInUseFlag(String inUseFlag) {
        this.inUseFlag = inUseFlag;
    }

    /**
     * 取得顺序号
     * @return   orderNum
     **/
    public int getOrderNum() {
        // A primitive int, so an orderNum missing from the response reads as 0, not null.
        return orderNum;
    }

    /**
     * 设置顺序号
     * @param orderNum int
     **/
    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    /**
     * 取得经度
     * @return locateLongitude
     **/
    public String getLocateLongitude() {
        return locateLongitude;
    }

    /**
     * 设置经度
     * @param locateLongitude String
     **/
    public void setLocateLongitude(String locateLongitude) {
        this.locateLongitude = locateLongitude;
    }

    /**
     * 取得纬度
     * @return   locateLatitude
     **/
    public String getLocateLatitude() {
        return locateLatitude;
    }

    /**
     * 设置纬度
     * @param locateLatitude String
     **/
    public void setLocateLatitude(String locateLatitude) {
        this.locateLatitude = locateLatitude;
    }

    /**
     * 取得半径
     * @return   locateRadius
     **/
    public String getLocateRadius() {
        // The radius is a string like the coordinates; callers must parse it before doing any
        // distance check and must handle values that are not numbers.
        return locateRadius;
    }

    /**
     * 设置半径
     * @param locateRadius String
     **/
    public void setLocateRadius(String locateRadius) {
        this.locateRadius = locateRadius;
    }
}
