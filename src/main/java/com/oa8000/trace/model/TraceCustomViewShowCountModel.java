/*
 * Binds the type parameter of OaBasePageModel to TraceClassifiedViewModel and declares no members.
 */
package com.oa8000.trace.model;

import com.oa8000.base.model.OaBasePageModel;

public class TraceCustomViewShowCountModel extends OaBasePageModel<TraceClassifiedViewModel> {

}
