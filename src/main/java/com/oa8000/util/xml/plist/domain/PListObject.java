package com.oa8000.util.xml.plist.domain;

import java.io.Serializable;

/**
 * PList对象实现类
 * 
 */
public class PListObject implements Cloneable, Serializable {
	/**
	 * Generated serial ID
	 */
	private static final long serialVersionUID = -5258056855425643835L;

	/**
	 * Null until a subclass constructor calls setType. Each domain class sets its own type there.
	 */
	private PListObjectType type;

	/**
	 * 获得类型
	 * 
	 * @return PListObjectType
	 */
	public PListObjectType getType() {
		return type;
	}

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setType(PListObjectType val) {
		type = val;
	}

}
