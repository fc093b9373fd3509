/*
 * Base for trace pages that keeps the trace mark both in this page and in the shared
 * TraceGlobalInfo.traceMark.
 */
package com.oa8000.trace.activity;

import android.os.Bundle;

import com.oa8000.base.OaBaseActivity;
import com.oa8000.trace.manager.TraceGlobalInfo;

/**
 * 流程页面基础类
 */
public abstract class TraceBaseActivity extends OaBaseActivity {

	/** 表单、项目标示 */
	protected int traceMark = TraceGlobalInfo.traceMark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 未传流程标示时沿用当前的全局标示
		traceMark = getIntent().getIntExtra("traceMark", TraceGlobalInfo.traceMark);
		// Set before super.onCreate, so the shared value is already current for the rest of
		// creation.
		TraceGlobalInfo.traceMark = traceMark;
		super.onCreate(savedInstanceState);
	}
}
