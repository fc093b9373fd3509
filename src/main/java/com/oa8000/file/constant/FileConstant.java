/*
 * Holds shared constants: numeric codes for the file modules and string keys for the delete and
 * transfer actions.
 */
package com.oa8000.file.constant;

/**
 * 文件常量
 * 
 */
public class FileConstant {

	public static final int TYPE_KNOWLEDGE = 1;// 知识库
	public static final int TYPE_DOWNLOAD = 2;// 资料下载
	public static final int TYPE_ELECTRONIC = 3; // 电子文件管理
	public static final int TYPE_REGULATION = 4; // 制度管理
	public static final int TYPE_CABINETS = 6; // 文件柜

	/**
	 * 文档删除
	 */
	public static final String FILE_DELETE = "file_delete";

	/**
	 * 文档转发
	 */
	public static final String FILE_TRANSFER = "file_transfer";
}
