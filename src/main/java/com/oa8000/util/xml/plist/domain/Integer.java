package com.oa8000.util.xml.plist.domain;

/**
 * 整形
 * 
 */
public class Integer extends PListObject implements IPListSimpleObject<java.lang.Integer> {
	private static final long serialVersionUID = -5952071046933925529L;
	/** 目标参数 */
	protected java.lang.Integer intgr;

	/**
	 * 构造函数
	 */
	public Integer() {
		setType(PListObjectType.INTEGER);
	}

	/**
	 * 获得值
	 * 
	 * @return java.lang.Integer
	 */
	public java.lang.Integer getValue() {
		return intgr;
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.lang.Integer val) {
		intgr = val;
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.lang.String val) {
		// Blanks are trimmed, so " 42 " gives 42. Null throws NullPointerException, and bad or
		// out-of-int-range text throws NumberFormatException, leaving intgr unchanged.
		intgr = new java.lang.Integer(java.lang.Integer.parseInt(val.trim()));
	}

}
