/*
 * Carries one user's client-side settings: a push notification window and switch, a weather
 * display window and city, auto-login, a back state and a screenshot permission flag. Every value
 * is stored exactly as set, and the only derived value is isReceivePush. The start and end times
 * are plain strings that no code here parses or compares.
 */
package com.oa8000.base.model;

/**
 * 客户端相关设置
 */
public class ClientSetup {
	/**
	 * userId
	 */
	private String userId;

	/**
	 * 接收新消息通知开始时间
	 */
	private String pushStartTime;
	/**
	 * 接收新消息通知结束时间
	 */
	private String pushEndTime;
	/**
	 * 是否接收新消息通知： 1:接收;其它 不接收。
	 */
	private Integer pushFlg;
	/**
	 * 天气显示开始时间
	 */
	private String weatherStartTime;
	/**
	 * 天气显示结束时间
	 */
	private String weatherEndTime;
	/**
	 * 天气显示城市
	 */
	private String weatherCity;
	/**
	 * 自动登录标志1：自动登录，其他 不自动登录
	 */
	private Integer autoRegistrationFlg;
	/**
	 * 后台保存状态
	 */
	private String backState;
	/**
	 * 截屏权限标志：0 不允许截屏，1允许截屏
	 */
	private Integer flag;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPushStartTime() {
		return pushStartTime;
	}

	public void setPushStartTime(String pushStartTime) {
		this.pushStartTime = pushStartTime;
	}

	public String getPushEndTime() {
		return pushEndTime;
	}

	public void setPushEndTime(String pushEndTime) {
		this.pushEndTime = pushEndTime;
	}

	public Integer getPushFlg() {
		return pushFlg;
	}

	/**
	 * True only when pushFlg is 1, matching the field's rule that other values mean no
	 * notifications; a null pushFlg throws NullPointerException on unboxing, so set it before
	 * calling.
	 */
	public boolean isReceivePush() {
		return (pushFlg == 1);
	}

	public void setPushFlg(Integer pushFlg) {
		this.pushFlg = pushFlg;
	}

	public String getWeatherStartTime() {
		return weatherStartTime;
	}

	public void setWeatherStartTime(String weatherStartTime) {
		this.weatherStartTime = weatherStartTime;
	}

	public String getWeatherEndTime() {
		return weatherEndTime;
	}

	public void setWeatherEndTime(String weatherEndTime) {
		this.weatherEndTime = weatherEndTime;
	}

	public String getWeatherCity() {
		return weatherCity;
	}

	public void setWeatherCity(String weatherCity) {
		this.weatherCity = weatherCity;
	}

	/**
	 * Unlike pushFlg, this flag has no boolean helper, so callers compare the returned Integer
	 * themselves, following the field's rule that 1 means auto login.
	 */
	public Integer getAutoRegistrationFlg() {
		return autoRegistrationFlg;
	}

	public void setAutoRegistrationFlg(Integer autoRegistrationFlg) {
		this.autoRegistrationFlg = autoRegistrationFlg;
	}

	public String getBackState() {
		return backState;
	}

	public void setBackState(String backState) {
		this.backState = backState;
	}

	public Integer getFlag() {
		return flag;
	}

	public void setFlag(Integer flag) {
		this.flag = flag;
	}

}
