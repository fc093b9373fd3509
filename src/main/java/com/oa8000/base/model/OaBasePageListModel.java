/*
 * Stores one boolean checkbox-selected flag for a list row, false until setChooseFlag changes it.
 */
package com.oa8000.base.model;

/**
 * OA类Model
 */
public class OaBasePageListModel {

	/**
	 * Checkbox选择标识
	 */
	private boolean chooseFlag;

	public boolean isChooseFlag() {
		return chooseFlag;
	}

	public void setChooseFlag(boolean chooseFlag) {
		this.chooseFlag = chooseFlag;
	}
}
