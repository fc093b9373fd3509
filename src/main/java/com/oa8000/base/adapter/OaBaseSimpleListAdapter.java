/*
 * ArrayAdapter base for list pages. Passing pageList as objects lets notifyDataSetChanged show the
 * rows added to that list.
 */
package com.oa8000.base.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 公共基础类，所有列表Adapter必须继承此类。
 * @param <T> 泛型类
 */
public abstract class OaBaseSimpleListAdapter<T> extends ArrayAdapter<T>{
	
	public OaBaseSimpleListAdapter(Context context, int textViewResourceId,
			List<T> objects) {
		super(context, textViewResourceId, objects);
	}

}
