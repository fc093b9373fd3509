/*
 * Holds the fields shared by server files and folders, and answers the ParentFileModel queries
 * from them. The key and file id both come from id, the file name from name, and the path from
 * path. The suffix is cut from the name, size is 0 unless a subclass overrides it, and isLocal is
 * always false. The copy constructor lets a subclass start from an already filled FileParentModel
 * and add its own fields.
 */
package com.oa8000.file.model;

import com.oa8000.component.upload.uploadfile.ParentFileModel;

import java.util.Date;

/**
 * 文档中心的文件和文件夹共通model
 */
public class FileParentModel extends ParentFileModel {
	//是否是文件夹
	private boolean dir;
	//ID
	private String id;
	//名称
	private String name;
	//更新时间
	private Date modifiedTime;
	//更新人ID
	private String modifiedUserId;
	//更新人
	private String modifiedUser;
	//排序
	private int order;
	//是否有文件编号
	private int hasFileCodeFlg;
	//人员类型
	private int modifyTrig;
	//人员
	private String personnelDeptList;
	//路径
	private String path;
	//是否选中
	private boolean selected;
	//所在文件夹
	private FileDirModel parentDirModel;

	public FileParentModel() {
		super();
	}

	/**
	 * 复制共通字段
	 *
	 * @param fileParentModel 共通字段的来源
	 */
	public FileParentModel(FileParentModel fileParentModel) {
		// Copies all thirteen fields of this class by plain assignment. It calls no superclass
		// constructor with arguments, so ParentFileModel state comes from its no-arg constructor,
		// not from the source.
		this.dir = fileParentModel.dir;
		this.id = fileParentModel.id;
		this.name = fileParentModel.name;
		// The Date object and the parentDirModel reference are shared with the source, so changes
		// to either show in both copies.
		this.modifiedTime = fileParentModel.modifiedTime;
		this.modifiedUserId = fileParentModel.modifiedUserId;
		this.modifiedUser = fileParentModel.modifiedUser;
		this.order = fileParentModel.order;
		this.hasFileCodeFlg = fileParentModel.hasFileCodeFlg;
		this.modifyTrig = fileParentModel.modifyTrig;
		this.personnelDeptList = fileParentModel.personnelDeptList;
		this.path = fileParentModel.path;
		this.selected = fileParentModel.selected;
		this.parentDirModel = fileParentModel.parentDirModel;
	}

	@Override
	public boolean isDir() {
		return dir;
	}

	public void setDir(boolean dir) {
		this.dir = dir;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	@Override
	public Date getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(Date modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	@Override
	public String getModifiedUserId() {
		return modifiedUserId;
	}

	public void setModifiedUserId(String modifiedUserId) {
		this.modifiedUserId = modifiedUserId;
	}

	@Override
	public String getModifiedUser() {
		return modifiedUser;
	}

	public void setModifiedUser(String modifiedUser) {
		this.modifiedUser = modifiedUser;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public void setHasFileCodeFlg(int hasFileCodeFlg) {
		this.hasFileCodeFlg = hasFileCodeFlg;
	}

	public void setModifyTrig(int modifyTrig) {
		this.modifyTrig = modifyTrig;
	}

	public void setPersonnelDeptList(String personnelDeptList) {
		this.personnelDeptList = personnelDeptList;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public boolean isSelected() {
		return selected;
	}

	@Override
	public void setSelected(boolean isSelected) {
		this.selected = isSelected;
	}

	public FileDirModel getParentDirModel() {
		return parentDirModel;
	}

	public void setParentDirModel(FileDirModel parentDirModel) {
		this.parentDirModel = parentDirModel;
	}

	/**
	 * 服务器上的文件以ID区分
	 */
	@Override
	public String getKey() {
		return id;
	}

	@Override
	public String getFileId() {
		// Returns the same id as getKey, so a file's key and file id always match.
		return id;
	}

	@Override
	public String getFileName() {
		return name;
	}

	@Override
	public String getFilePath() {
		return path;
	}

	/**
	 * 文件夹没有大小
	 */
	@Override
	public long getFileSize() {
		// FileStorageModel overrides this with its stored size; folders and any plain
		// FileParentModel report 0.
		return 0;
	}

	/**
	 * 取得文件后缀(名称中最后一个"."之后的部分), 没有时为null
	 */
	@Override
	public String getSuffix() {
		// "report.v2.pdf" gives "pdf", "README" gives null, and "archive." gives an empty string.
		if (name != null && name.lastIndexOf(".") > -1) {
			return name.substring(name.lastIndexOf(".") + 1);
		}
		return null;
	}

	@Override
	public boolean isLocal() {
		return false;
	}
}
