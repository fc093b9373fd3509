/*
 * Empty abstract BaseAdapter subclass used as a common adapter base type.
 */
package com.oa8000.base;

import android.widget.BaseAdapter;

public abstract class OaBaseAdapter extends BaseAdapter {

}
