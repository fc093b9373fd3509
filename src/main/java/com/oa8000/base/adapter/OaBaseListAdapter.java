package com.oa8000.base.adapter;

import com.oa8000.base.OaBaseAdapter;

/**
 * 公共基础类，所有列表Adapter必须继承此类。
 *
 */
public abstract class OaBaseListAdapter<T> extends OaBaseAdapter {

}
