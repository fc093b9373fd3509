package com.oa8000.util.xml.plist.domain;

/**
 * 设值接口
 * 
 */
public interface IPListSimpleObject<E> {

	/**
	 * 获得值
	 * 
	 * @return E 返回值
	 */
	public E getValue();

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(E val);

	/**
	 * 设值
	 * 
	 * @param val 参数
	 */
	public void setValue(java.lang.String val);

}
