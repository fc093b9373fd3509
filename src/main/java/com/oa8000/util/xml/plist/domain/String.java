/*
 * Holds a plist string value in a Stringer: setValue appends the text to the builder returned by
 * newBuilder, and getValue returns getBuilder's contents as a java.lang.String.
 */
package com.oa8000.util.xml.plist.domain;

import com.oa8000.util.Stringer;

/**
 * 字符串类
 * 
 */
public class String extends PListObject implements IPListSimpleObject<java.lang.String> {
	private static final long serialVersionUID = -8134261357175236382L;

	protected Stringer str;

	/**
	 * 构造函数
	 */
	public String() {
		setType(PListObjectType.STRING);
		str = new Stringer();
	}

	/**
	 * 获得值
	 * 
	 * @return 参数
	 */
	public java.lang.String getValue() {
		return str.getBuilder().toString();
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.lang.String val) {
		str.newBuilder().append(val);
	}

}
