/*
 * Read-only holder for one module: a display name, an int module code and the id of its root
 * folder, with no setters.
 */
package com.oa8000.file.model;

/**
 * 文档中心的模块(知识库目录)model
 */
public class FileModuleModel {
	//模块名称
	private String name;
	//模块区分
	private int moduleName;
	//模块根文件夹ID
	private String rootId;

	public String getName() {
		return name;
	}

	public int getModuleName() {
		return moduleName;
	}

	public String getRootId() {
		return rootId;
	}
}
