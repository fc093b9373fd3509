/*
 * Holds one alert message string behind a plain getter and setter.
 */
package com.oa8000.task.model;

public class TaskAlertModel {
	private String alertMsg;

	public String getAlertMsg() {
		return alertMsg;
	}

	public void setAlertMsg(String alertMsg) {
		this.alertMsg = alertMsg;
	}
}
