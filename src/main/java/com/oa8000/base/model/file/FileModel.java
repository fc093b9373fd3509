/*
 * Describes one file by ids, names, sizes, paths, a delete flag and last-modifier details, and
 * lets it cross Android component boundaries as a Parcelable. Every field is a plain value set
 * through a setter, and none is derived from another. So fileLength, fileSize and fileNameAndSize,
 * or fullPath and fileFullPath, only agree if callers set them consistently. The Parcel
 * constructor and writeToParcel share one fixed field order that differs from the declaration
 * order, with the three modified values travelling last, after deleteFlg.
 */
package com.oa8000.base.model.file;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文件实体
 */
public class FileModel implements Parcelable {
	/**
	 * 文件路径
	 */
	private String fileFullPath;
	/**
	 * 文件ID
	 */
	private String fileId;
	/**
	 * 文件长度
	 */
	private String fileLength;
	/**
	 * 文件名称
	 */
	private String fileName;
	/**
	 * 文件名称+文件大小
	 */
	private String fileNameAndSize;
	/**
	 * 文件大小
	 */
	private long fileSize;
	/**
	 * 文件类型
	 */
	private String fileType;
	/**
	 * 临时文件名称
	 */
	private String tmpFileName;
	/**
	 * 关联的记录ID（在新建、查看、编辑页面用）
	 */
	private String linkRecordId;
	/**
	 * 文件图片路径
	 */
	private String fileImgLink;
	/**
	 * 临时名称
	 */
	private String tempFileName;
	/**
	 * 实际文件名称
	 */
	private String actualFileName;
	/**
	 * 临时文件id
	 */
	private String tempFileId;
	/**
	 * 下载路径
	 */
	private String downloadPath;
	/**
	 * 本地路径
	 */
	private String localPath;

	/**
	 * Kept separately from fileFullPath; no code here copies one into the other.
	 */
	private String fullPath;

	/**
	 * Protected, unlike the other fields, so subclasses and classes in this package can read and
	 * set them directly without the setters.
	 */
	protected String modifiedTime;
	protected String modifiedUserId;
	protected String modifiedUser;
	private String parentFoledId;
	/**
	 * Starts true for instances made with the no-argument constructor; a parcelled copy takes
	 * whatever value was written, so a false set before parcelling stays false.
	 */
	private boolean deleteFlg = true;

	public FileModel() {
		super();
	}

	/**
	 * Reads values in the exact order writeToParcel writes them. The first sixteen are fifteen
	 * strings with the long fileSize in sixth place, followed by parentFoledId, the deleteFlg byte
	 * and the three modified strings. A mismatch in order or type shifts every later value into
	 * the wrong field.
	 */
	protected FileModel(Parcel in) {
		fileFullPath = in.readString();
		fileId = in.readString();
		fileLength = in.readString();
		fileName = in.readString();
		fileNameAndSize = in.readString();
		// fileSize is written with writeLong, so it must be read with readLong to consume exactly
		// eight bytes and keep the later strings aligned.
		fileSize = in.readLong();
		fileType = in.readString();
		tmpFileName = in.readString();
		linkRecordId = in.readString();
		fileImgLink = in.readString();
		tempFileName = in.readString();
		actualFileName = in.readString();
		tempFileId = in.readString();
		downloadPath = in.readString();
		localPath = in.readString();
		fullPath = in.readString();
		parentFoledId = in.readString();
		deleteFlg = in.readByte() != 0;
		modifiedTime = in.readString();
		modifiedUserId = in.readString();
		modifiedUser = in.readString();
	}

	/**
	 * Android uses createFromParcel to rebuild one FileModel and newArray to allocate a
	 * null-filled array of the requested size.
	 */
	public static final Creator<FileModel> CREATOR = new Creator<FileModel>() {
		@Override
		public FileModel createFromParcel(Parcel in) {
			return new FileModel(in);
		}

		@Override
		public FileModel[] newArray(int size) {
			return new FileModel[size];
		}
	};

	public String getParentFoledId() {
		return parentFoledId;
	}

	public void setParentFoledId(String parentFoledId) {
		this.parentFoledId = parentFoledId;
	}

	public String getFileFullPath() {
		return fileFullPath;
	}

	public void setFileFullPath(String fileFullPath) {
		this.fileFullPath = fileFullPath;
	}

	public String getFileId() {
		return fileId;
	}

	public void setFileId(String fileId) {
		this.fileId = fileId;
	}

	/**
	 * fileLength is a String and fileSize a long; the two are stored separately and neither setter
	 * updates the other.
	 */
	public String getFileLength() {
		return fileLength;
	}

	public void setFileLength(String fileLength) {
		this.fileLength = fileLength;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileNameAndSize() {
		return fileNameAndSize;
	}

	public void setFileNameAndSize(String fileNameAndSize) {
		this.fileNameAndSize = fileNameAndSize;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFileType() {
		return fileType;
	}

	public void setFileType(String fileType) {
		this.fileType = fileType;
	}

	public String getTmpFileName() {
		return tmpFileName;
	}

	public void setTmpFileName(String tmpFileName) {
		this.tmpFileName = tmpFileName;
	}

	public String getLinkRecordId() {
		return linkRecordId;
	}

	public void setLinkRecordId(String linkRecordId) {
		this.linkRecordId = linkRecordId;
	}

	public String getFileImgLink() {
		return fileImgLink;
	}

	public void setFileImgLink(String fileImgLink) {
		this.fileImgLink = fileImgLink;
	}

	public String getTempFileName() {
		return tempFileName;
	}

	public void setTempFileName(String tempFileName) {
		this.tempFileName = tempFileName;
	}

	public String getActualFileName() {
		return actualFileName;
	}

	public void setActualFileName(String actualFileName) {
		this.actualFileName = actualFileName;
	}

	public String getTempFileId() {
		return tempFileId;
	}

	public void setTempFileId(String tempFileId) {
		this.tempFileId = tempFileId;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getLocalPath() {
		return localPath;
	}

	public void setLocalPath(String localPath) {
		this.localPath = localPath;
	}

	public String getFullPath() {
		return fullPath;
	}

	public void setFullPath(String fullPath) {
		this.fullPath = fullPath;
	}

	public boolean isDeleteFlg() {
		return deleteFlg;
	}

	public void setDeleteFlg(boolean deleteFlg) {
		this.deleteFlg = deleteFlg;
	}

	public String getModifiedTime() {
		return modifiedTime;
	}

	public void setModifiedTime(String modifiedTime) {
		this.modifiedTime = modifiedTime;
	}

	public String getModifiedUserId() {
		return modifiedUserId;
	}

	public void setModifiedUserId(String modifiedUserId) {
		this.modifiedUserId = modifiedUserId;
	}

	public String getModifiedUser() {
		return modifiedUser;
	}

	public void setModifiedUser(String modifiedUser) {
		this.modifiedUser = modifiedUser;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written into the parcel, so the content flags are zero.
		return 0;
	}

	/**
	 * Writes every field, including the protected modified values, in the order the Parcel
	 * constructor reads them; changing one side alone breaks unmarshalling of every value after
	 * the change.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileFullPath);
		dest.writeString(fileId);
		dest.writeString(fileLength);
		dest.writeString(fileName);
		dest.writeString(fileNameAndSize);
		dest.writeLong(fileSize);
		dest.writeString(fileType);
		dest.writeString(tmpFileName);
		dest.writeString(linkRecordId);
		dest.writeString(fileImgLink);
		dest.writeString(tempFileName);
		dest.writeString(actualFileName);
		dest.writeString(tempFileId);
		dest.writeString(downloadPath);
		dest.writeString(localPath);
		dest.writeString(fullPath);
		dest.writeString(parentFoledId);
		dest.writeByte((byte) (deleteFlg ? 1 : 0));
		dest.writeString(modifiedTime);
		dest.writeString(modifiedUserId);
		dest.writeString(modifiedUser);
	}
}
