package com.oa8000.file.model;

import com.oa8000.base.model.OaBasePageModel;

/**
 * 文件log查询
 */
public class FileLogCountModel extends OaBasePageModel<FileLogModel> {}
