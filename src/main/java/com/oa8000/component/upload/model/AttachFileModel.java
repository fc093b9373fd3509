/*
 * Describes one attachment for the upload component: its URL or file path, display name, a
 * readable size and the exact byte count, type and storage IDs, strings to send and to keep
 * locally, optional raw bytes and two UI flags. It can be Java-serialized or passed between
 * Android components as a Parcelable. Only eight fields travel through the Parcel, and the others
 * come back with their field defaults. Equality and hashing rest on the URL alone, so collections
 * treat two models with the same URL as one attachment.
 */
package com.oa8000.component.upload.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AttachFileModel implements Serializable, Parcelable {

	/**
	 * Fixed serial version ID; changing it makes instances serialized earlier fail to deserialize.
	 */
	private static final long serialVersionUID = -2752756786138962363L;
	/**
	 * 附件的URL地址
	 */
	private String mUrl;
	/**
	 * 附件的显示名字
	 */
	private String mFileName;
	/**
	 * 附件的字节大小
	 */
	private String mSize;
	/**
	 * 文件类型字典表ID
	 */
	private String mFileTypeDictId;
	/**
	 * 文件储存ID
	 */
	private String mFileStorageId;
	/**
	 * 上传附件给服务器端
	 */
	private String mJStrForSend;
	/**
	 * 保存到本地数据库的jstr
	 */
	private String mJStr;
	/**
	 * 真实字节大小
	 */
	private long mExactSize;

	/**
	 * Raw file content; it is not written to the Parcel, so it is null after unparcelling.
	 */
	private byte[] bytes;

	/**
	 * 文件路径
	 */
	private String filePath;
	/**
	 * "附件是否能被删除flg"
	 */
	private boolean canDeleteFlg = true;
	
	/**
	 * 是否显示更多操作按钮
	 */
	private boolean moreOperateShowFlg;

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String mUrl) {
		this.mUrl = mUrl;
	}

	public String getFileName() {
		return mFileName;
	}

	public void setFileName(String mFileName) {
		this.mFileName = mFileName;
	}

	public String getSize() {
		return mSize;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * Stores the size in parentheses with one decimal, using MB from 1024*1024 bytes up, KB from
	 * 1024, otherwise B, and keeps the raw count through setExactSize. For example, 1536 gives
	 * "(1.5KB)", 2097152 gives "(2.0MB)" and 500 gives "(500.0B)".
	 */
	public void setSize(long lSize) {
		if (lSize >= 1024 * 1024) {
			double d = lSize / (1024.0 * 1024);
			mSize = "(" + String.format("%.1f", d) + "MB" + ")";
		} else if (lSize >= 1024) {
			double d = lSize / 1024.0;
			mSize = "(" + String.format("%.1f", d) + "KB" + ")";
		} else {
			double d = lSize;
			mSize = "(" + String.format("%.1f", d) + "B" + ")";
		}
		setExactSize(lSize);
	}

	public String getFileTypeDictId() {
		return mFileTypeDictId;
	}

	public void setFileTypeDictId(String mFileTypeDictId) {
		this.mFileTypeDictId = mFileTypeDictId;
	}

	public String getFileStorageId() {
		return mFileStorageId;
	}

	public void setFileStorageId(String mFileStorageId) {
		this.mFileStorageId = mFileStorageId;
	}

	public String getJStrForSend() {
		return mJStrForSend;
	}

	public void setJStrForSend(String mJStrForSend) {
		this.mJStrForSend = mJStrForSend;
	}

	public String getJStr() {
		return mJStr;
	}

	public void setJStr(String mJStr) {
		this.mJStr = mJStr;
	}

	public long getExactSize() {
		return mExactSize;
	}

	public void setExactSize(long mExactSize) {
		this.mExactSize = mExactSize;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public void setBytes(byte[] bytes) {
		this.bytes = bytes;
	}

	public boolean isCanDeleteFlg() {
		return canDeleteFlg;
	}

	public void setCanDeleteFlg(boolean canDeleteFlg) {
		this.canDeleteFlg = canDeleteFlg;
	}

	public boolean isMoreOperateShowFlg() {
		return moreOperateShowFlg;
	}

	public void setMoreOperateShowFlg(boolean moreOperateShowFlg) {
		this.moreOperateShowFlg = moreOperateShowFlg;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Writes eight fields in a fixed order that createFromParcel must read back in exactly the
	 * same order, so adding a field means changing both places.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mUrl);
		dest.writeString(mFileName);
		dest.writeString(mSize);
		dest.writeString(mFileTypeDictId);
		dest.writeString(mFileStorageId);
		dest.writeString(mJStrForSend);
		dest.writeString(mJStr);
		dest.writeLong(mExactSize);
	}

	public static final Creator<AttachFileModel> CREATOR = new Creator<AttachFileModel>() {
		@Override
		public AttachFileModel createFromParcel(Parcel source) {
			// Rebuilt through the no-arg constructor, so bytes, filePath and moreOperateShowFlg
			// keep their defaults and canDeleteFlg is true.
			AttachFileModel afm = new AttachFileModel();
			afm.mUrl = source.readString();
			afm.mFileName = source.readString();
			afm.mSize = source.readString();
			afm.mFileTypeDictId = source.readString();
			afm.mFileStorageId = source.readString();
			afm.mJStrForSend = source.readString();
			afm.mJStr = source.readString();
			afm.mExactSize = source.readLong();
			return afm;
		}

		@Override
		public AttachFileModel[] newArray(int size) {
			return new AttachFileModel[size];
		}
	};

    /**
     * Two models are equal when they are the same object, or when this URL is non-null and equals
     * the other's. A null URL never matches another instance, even one whose URL is also null.
     */
    @Override
    public boolean equals ( Object o) { // 直接复写equls方法
        if (this == o) {
            return true;
        }
        if (o instanceof AttachFileModel) {
            AttachFileModel afm = (AttachFileModel) o;
            if (getUrl() != null && getUrl().equals(afm.getUrl())) {
                return true;
            }
            else {
                return false;
            }
        }
        else {
            return false;
        }
    }

    /**
     * Hashes the URL, or returns 0 when it is null, which keeps equal models in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return getUrl() != null ? getUrl().hashCode() : 0;
    }
}
