/*
 * Base for the trace list screens. onCreate copies the "traceMark" extra (0 if it is missing) into
 * both the field and the shared TraceGlobalInfo.traceMark. alertMsgCallback shows the server's
 * reply and reloads the list.
 */
package com.oa8000.trace.activity;

import android.os.Bundle;

import com.oa8000.base.activity.OaBaseSmartSimpleListActivity;
import com.oa8000.base.manager.ManagerCallback;
import com.oa8000.trace.manager.TraceGlobalInfo;

/**
 * 活动基础类
 */
public abstract class TraceBaseListActivity<T> extends OaBaseSmartSimpleListActivity<T> {

	/** 表单、项目标示 */
	protected int traceMark = TraceGlobalInfo.traceMark;

	/** 批量操作（审批、催办、关注、转发）的回调：提示服务器返回的信息，并刷新列表 */
	protected ManagerCallback alertMsgCallback = new ManagerCallback() {
		@Override
		public void setResult(Object result) {
			alert(result == null ? null : result.toString());
			reloadData();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// This is read before super.onCreate, so any setup the base class triggers already sees
		// the current mark.
		traceMark = getIntent().getIntExtra("traceMark", 0);
		TraceGlobalInfo.traceMark = traceMark;
		super.onCreate(savedInstanceState);
	}
}
