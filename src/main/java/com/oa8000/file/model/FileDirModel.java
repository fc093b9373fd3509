/*
 * Plain data holder for a folder. On top of the fields inherited from FileParentModel, it adds
 * keywords, a version-control switch and three permission levels: full control, update and view.
 * Each level is kept as a string value, a display name and a boolean flag, and each getter returns
 * whatever its setter last stored.
 */
package com.oa8000.file.model;

public class FileDirModel extends FileParentModel{
	/**
	 * FileService.saveDir and saveFile both take a keyWords string argument, so this single string
	 * can be handed to either.
	 */
	private String keyWords;
	
	/**
	 * Primitive, so it is false until set. FileService.saveDir takes versionControlFlg as an
	 * Integer, so a caller building that request from this model has to map true and false to
	 * numbers itself.
	 */
	private boolean versionControlFlg;
	//全控权限
	private String fullControlPermission;
	//修改权限
	private String updatePermission;
	//查看权限
	private String viewPermission;
	//查看权限名字
	private String personnelDeptListName;
	//全控权限名字
	private String fullControlPermissionName;
	//更改权限名字
	private String updatePermissionName;
	//查看权限名字
	private String viewPermissionFlgName;
	//文件下载权限
	private boolean downloadPermissionFlg;
	//全控权限
	private boolean fullControlPermissionFlg;
	//更改权限
	private boolean updatePermissionFlg;
	//查看权限
	private boolean viewPermissionFlg;
	
	public FileDirModel() {
		super();
	}
	
	/**
	 * Only the inherited fields are seeded, through the superclass. Every field declared here
	 * starts at its default, null for strings and false for flags, and must be set afterwards.
	 */
	public FileDirModel(FileParentModel fileParentModel) {
		super(fileParentModel);
	}

	public String getKeyWords() {
		return keyWords;
	}
	
	public void setKeyWords(String keyWords) {
		this.keyWords = keyWords;
	}

	public boolean isVersionControlFlg() {
		return versionControlFlg;
	}

	public void setVersionControlFlg(boolean versionControlFlg) {
		this.versionControlFlg = versionControlFlg;
	}

	public String getFullControlPermission() {
		return fullControlPermission;
	}

	public void setFullControlPermission(String fullControlPermission) {
		this.fullControlPermission = fullControlPermission;
	}

	public String getUpdatePermission() {
		return updatePermission;
	}

	public void setUpdatePermission(String updatePermission) {
		this.updatePermission = updatePermission;
	}

	public String getViewPermission() {
		return viewPermission;
	}

	public void setViewPermission(String viewPermission) {
		this.viewPermission = viewPermission;
	}

	public String getPersonnelDeptListName() {
		return personnelDeptListName;
	}

	public void setPersonnelDeptListName(String personnelDeptListName) {
		this.personnelDeptListName = personnelDeptListName;
	}

	public String getFullControlPermissionName() {
		return fullControlPermissionName;
	}

	public void setFullControlPermissionName(String fullControlPermissionName) {
		this.fullControlPermissionName = fullControlPermissionName;
	}

	public String getUpdatePermissionName() {
		return updatePermissionName;
	}

	public void setUpdatePermissionName(String updatePermissionName) {
		this.updatePermissionName = updatePermissionName;
	}

	public String getViewPermissionFlgName() {
		return viewPermissionFlgName;
	}

	public void setViewPermissionFlgName(String viewPermissionFlgName) {
		this.viewPermissionFlgName = viewPermissionFlgName;
	}

	/**
	 * The boolean accessors use the is prefix, so JavaBean-style tools see properties named
	 * downloadPermissionFlg, fullControlPermissionFlg and so on.
	 */
	public boolean isDownloadPermissionFlg() {
		return downloadPermissionFlg;
	}

	public void setDownloadPermissionFlg(boolean downloadPermissionFlg) {
		this.downloadPermissionFlg = downloadPermissionFlg;
	}

	public boolean isFullControlPermissionFlg() {
		return fullControlPermissionFlg;
	}

	public void setFullControlPermissionFlg(boolean fullControlPermissionFlg) {
		this.fullControlPermissionFlg = fullControlPermissionFlg;
	}

	public boolean isUpdatePermissionFlg() {
		return updatePermissionFlg;
	}

	public void setUpdatePermissionFlg(boolean updatePermissionFlg) {
		this.updatePermissionFlg = updatePermissionFlg;
	}

	public boolean isViewPermissionFlg() {
		return viewPermissionFlg;
	}

	public void setViewPermissionFlg(boolean viewPermissionFlg) {
		this.viewPermissionFlg = viewPermissionFlg;
	}
}
