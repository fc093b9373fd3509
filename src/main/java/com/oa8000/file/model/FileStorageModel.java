package com.oa8000.file.model;

/**
 * 文档中心的文件model
 */
public class FileStorageModel extends FileParentModel {
	//标题
	private String topic;
	//文件大小
	private long size;
	//文件编号
	private String fileCode;
	//下载次数
	private String downloadCount;
	//关联类型(文件后缀或关联模块)
	private String linkType;
	//关联ID
	private String linkId;
	//关联模块类型
	private String modalLinkType;
	//预览图路径
	private String imgPath;

	/**
	 * This is the only constructor, so each file model starts as a copy of an existing
	 * FileParentModel's shared fields. The setters then fill the file-only fields.
	 */
	public FileStorageModel(FileParentModel fileParentModel) {
		super(fileParentModel);
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public void setFileCode(String fileCode) {
		this.fileCode = fileCode;
	}

	public void setDownloadCount(String downloadCount) {
		this.downloadCount = downloadCount;
	}

	public String getLinkType() {
		return linkType;
	}

	public void setLinkType(String linkType) {
		this.linkType = linkType;
	}

	public String getLinkId() {
		return linkId;
	}

	public void setLinkId(String linkId) {
		this.linkId = linkId;
	}

	public void setModalLinkType(String modalLinkType) {
		this.modalLinkType = modalLinkType;
	}

	public void setImgPath(String imgPath) {
		this.imgPath = imgPath;
	}

	@Override
	public long getFileSize() {
		// Replaces the parent's fixed 0 with the size from setSize, which is 0 until set.
		return size;
	}
}
