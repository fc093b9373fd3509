/*
 * One file or folder entry in a report listing, passed between Android components as a Parcelable.
 * The parcel constructor reads fields in exactly the order writeToParcel writes them, including a
 * nested parent entry, so any field added must go into both methods at the same position.
 * getSuffix works out the file extension from the path, which the list adapter uses to pick an
 * icon.
 */
package com.oa8000.report.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 *文档model类
 */
public class ReportListModel implements Parcelable {

    /**
     * Not read from the folder-list reply's items; the manager fills it with the folder id the
     * list was requested for.
     */
    private String parent_Id;
    private String name;
    private String modified_user;
    /**
     * 1 marks a folder; the adapter treats every other value as a file.
     */
    private int is_dir;
    private int order;
    private String path;
    private String id;
    private boolean downloadPermissionFlg;
    private String linkType;
    private int size;
    /**
     * Written and read as a nested Parcelable, so a chain of parents is copied along with the
     * entry; null is allowed and comes back as null.
     */
    private ReportListModel parentDirModel;

    protected ReportListModel(Parcel parcel) {
        parent_Id = parcel.readString();
        name = parcel.readString();
        modified_user = parcel.readString();
        is_dir = parcel.readInt();
        order = parcel.readInt();
        path = parcel.readString();
        id = parcel.readString();
        // Parcel has no boolean read here, so the flag travels as a byte where any non-zero value
        // means true.
        downloadPermissionFlg = (parcel.readByte() != 0);
        linkType = parcel.readString();
        size = parcel.readInt();
        // The class loader is needed for the nested entry to be re-created through CREATOR.
        parentDirModel = parcel.readParcelable(ReportListModel.class.getClassLoader());
    }

    /**
     * No-argument constructor used when the entry is built by bean conversion from the reply
     * string.
     */
    public ReportListModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(parent_Id);
        parcel.writeString(name);
        parcel.writeString(modified_user);
        parcel.writeInt(is_dir);
        parcel.writeInt(order);
        parcel.writeString(path);
        parcel.writeString(id);
        // Paired with the byte read in the parcel constructor: true is written as 1, false as 0.
        parcel.writeByte((byte) (downloadPermissionFlg ? 1 : 0));
        parcel.writeString(linkType);
        parcel.writeInt(size);
        // The same flags are passed down so the nested parent is written under the same rules as
        // this entry.
        parcel.writeParcelable(parentDirModel, i);
    }

    /**
     * Android looks up this static field by name to rebuild entries from a parcel;
     * createFromParcel delegates to the parcel constructor.
     */
    public static final Creator<ReportListModel> CREATOR = new Creator<ReportListModel>() {

        @Override
        public ReportListModel createFromParcel(Parcel parcel) {
            return new ReportListModel(parcel);
        }

        @Override
        public ReportListModel[] newArray(int i) {
            return new ReportListModel[i];
        }
    };

    public String getParent_Id() {
        return parent_Id;
    }

    public void setParent_Id(String parent_Id) {
        this.parent_Id = parent_Id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getModified_user() {
        return modified_user;
    }

    public void setModified_user(String modified_user) {
        this.modified_user = modified_user;
    }

    public int getIs_dir() {
        return is_dir;
    }

    public void setIs_dir(int is_dir) {
        this.is_dir = is_dir;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isDownloadPermissionFlg() {
        return downloadPermissionFlg;
    }

    public void setDownloadPermissionFlg(boolean downloadPermissionFlg) {
        this.downloadPermissionFlg = downloadPermissionFlg;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public ReportListModel getParentDirModel() {
        return parentDirModel;
    }

    public void setParentDirModel(ReportListModel parentDirModel) {
        this.parentDirModel = parentDirModel;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * 取得文件后缀
     */
    public String getSuffix() {
        // Stays null when the path is null or has no dot, so callers get null rather than an empty
        // string in those cases.
        String fileSuffix = null;
        if (path != null && path.indexOf(".")>-1) {
            // Takes text after the last dot: "q1.sales.xlsx" gives "xlsx"; a path ending in a dot,
            // such as "report.", gives an empty string.
            fileSuffix = path.substring(path.lastIndexOf(".") + 1);
        }
        return fileSuffix;

    }

    @Override
    public String toString() {
        // Also prints the whole parent chain through parentDirModel's own toString.
        return "ReportListModel{" +
                "parent_Id='" + parent_Id + '\'' +
                ", name='" + name + '\'' +
                ", modified_user='" + modified_user + '\'' +
                ", is_dir=" + is_dir +
                ", order=" + order +
                ", path='" + path + '\'' +
                ", id='" + id + '\'' +
                ", downloadPermissionFlg=" + downloadPermissionFlg +
                ", linkType='" + linkType + '\'' +
                ", size=" + size +
                ", parentDirModel=" + parentDirModel +
                '}';
    }
}
