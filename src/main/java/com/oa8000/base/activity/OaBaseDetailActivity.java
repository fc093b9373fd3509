package com.oa8000.base.activity;

import com.oa8000.base.OaBaseActivity;

/**
 * 公共基础类，所有明细Activity都必须继承此类。
 *
 */
public abstract class OaBaseDetailActivity extends OaBaseActivity {
}
