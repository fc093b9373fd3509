/*
 * Holds one row of a sectioned list, which is either a header (type SECTION) or an item (type
 * ITEM); the constructor that builds the row sets the type. Rows come in two shapes: a name with a
 * single LocalFileModel, or a name with an array of image folder paths and, for items, a list of
 * LocalFileModels. Fields that a constructor does not set stay null, so readers should check
 * getType and which shape the row has. openFlag starts false and only setOpenFlag changes it.
 */
package com.oa8000.component.upload.uploadfile;

import java.util.List;

public class PinnedSectionFileModel {

    private String[] imageFolderPath;

    private List<LocalFileModel> fileModelList;

    /**
     * 类型：1分组 0条目
     */
    private int type;

    /**
     * 名称
     */
    private String sectionName;

    /**
     * 模型
     */
    private LocalFileModel fileModel;
    
    private boolean openFlag;

    /**
     * The constructors only ever assign these two values, but setType accepts any int.
     */
    public static final int ITEM = 0x00;
    public static final int SECTION = 0x01;

    /**
     * Header row with a name only; fileModel, imageFolderPath and fileModelList stay null.
     */
    public PinnedSectionFileModel(String fandGName) {

        this.type = SECTION;

        this.sectionName = fandGName;
    }

    public PinnedSectionFileModel(String fandGName, LocalFileModel fileModel) {

        this.type = ITEM;

        this.sectionName = fandGName;

        this.fileModel = fileModel;
    }

    /**
     * Header row that also carries folder paths but no file list.
     */
    public PinnedSectionFileModel(String sectionName, String[] imageFolderPath) {
    	this.type = SECTION;
    	this.sectionName = sectionName;
    	this.imageFolderPath = imageFolderPath;
	}
    
    /**
     * Item row that holds a whole list of files; the single fileModel stays null.
     */
    public PinnedSectionFileModel(String sectionName, String[] imageFolderPath, List<LocalFileModel> fileModelList) {
    	this.type = ITEM;
    	this.imageFolderPath = imageFolderPath;
    	this.sectionName = sectionName;
    	this.fileModelList = fileModelList;
	}

	/**
     * 
     * 
     * @return int 类型：1分组 0条目
     */
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * 获取显示名称
     * 
     * @return String 名称
     */
    public String getSectionName() {
        return sectionName;
    }

    public void setSectionName(String sectionName) {
        this.sectionName = sectionName;
    }

    /**
     * 获取文件信息
     * 
     * @return LocalFileModel 模型
     */
    public LocalFileModel getFileModel() {
        return fileModel;
    }

    public void setFileModel(LocalFileModel fileModel) {
        this.fileModel = fileModel;
    }

    /**
     * @return the openFlag
     */
    public boolean isOpenFlag() {
        return openFlag;
    }

    /**
     * @param openFlag the openFlag to set
     */
    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

	public String[] getImageFolderPath() {
		return imageFolderPath;
	}

	public void setImageFolderPath(String[] imageFolderPath) {
		this.imageFolderPath = imageFolderPath;
	}

	public List<LocalFileModel> getFileModelList() {
		return fileModelList;
	}

	public void setFileModelList(List<LocalFileModel> fileModelList) {
		this.fileModelList = fileModelList;
	}
}
