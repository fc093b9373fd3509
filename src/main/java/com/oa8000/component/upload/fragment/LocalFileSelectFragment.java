/*
 * Base class for local file lists. When the view is created it reads the category "tag" (default
 * 0) and "fileTypeLimit" from the fragment arguments, then calls the subclass's startLoading, so
 * both fields are ready there. getArguments is used without a null check, so the arguments must be
 * set.
 */
package com.oa8000.component.upload.fragment;

import android.os.Bundle;

import com.oa8000.component.upload.uploadfile.LocalFileModel;

/**
 * 本地文件选择的父fragment：读取参数中的分类标识及文件类型限制后开始加载
 */
public abstract class LocalFileSelectFragment extends FileSelectFragment<LocalFileModel> {

    /** 分类标识（文档、图片、视频等） */
    protected int tag;
    /** 可上传的文件类型，如".doc.docx"，null为不限 */
    protected String fileTypeLimit;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        Bundle bundle = getArguments();
        tag = bundle.getInt("tag", 0);
        fileTypeLimit = bundle.getString("fileTypeLimit");
        startLoading();
    }

    /**
     * 加载文件列表
     */
    protected abstract void startLoading();
}
