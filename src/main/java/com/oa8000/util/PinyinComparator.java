/*
 * Sorts ObjectModel items by their pinyin string using plain String ordering, and treats a pair as
 * equal when either pinyin is null.
 */
package com.oa8000.util;

import com.oa8000.base.model.ObjectModel;

import java.util.Comparator;

public class PinyinComparator implements Comparator<Object> {
	public int compare(Object oa1, Object oa2) {
		String ma = ((ObjectModel)oa1).getmPy();
		String mb = ((ObjectModel)oa2).getmPy();
		if(ma != null && mb != null){
			return ma.compareTo(mb);
		}else{
			return 0;
		}
	}
}
