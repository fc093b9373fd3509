package com.oa8000.information.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 图片集分页列表
 */
public class InformationPictureListCountModel extends OaBasePageModel<InformationPictureNewsModel> {
}
