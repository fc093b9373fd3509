/*
 * Tree node for a downloaded folder, with nested children in subs.
 */
package com.velvaza.ezchat.bean;

import java.util.List;

public class FolderDownloadBean {
    public String name;
    public String path;
    public List<FolderDownloadBean> subs;
    public Long size;
}
