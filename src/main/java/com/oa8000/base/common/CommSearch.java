/*
 * Splits a search input at its first "&&" into a two-slot array: "a&&b" gives [a, b], "&&b" gives
 * [null, b], "a" gives [a, null], "a&&b&&c" gives [a, b&&c], and empty input leaves both slots
 * null.
 */
package com.oa8000.base.common;

/**
 * 通用搜索处理
 */
public class CommSearch {

	/**
	 * 取得条件内容
	 * @param inPut 输入条件
	 * @return String[] 条件列表
	 */
	public String[] getCombinedCondition(String inPut){
		String[] returnStr = new String[2];
		if(OaBaseTools.isEmpty(inPut)){
			return returnStr;
		}
		if(inPut.contains("&&")){
			if(inPut.indexOf("&&") == 0){
				returnStr[1] = inPut.substring(inPut.indexOf("&&")+2,inPut.length());
			}else{
				returnStr[0] = inPut.substring(0,inPut.indexOf("&&"));
				returnStr[1] = inPut.substring(inPut.indexOf("&&")+2,inPut.length());
			}
		}else {
			returnStr[0] = inPut;
		}
		return returnStr;
	}
}
