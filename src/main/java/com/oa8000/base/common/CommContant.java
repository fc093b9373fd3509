/*
 * Shared string and int constants: six skin colour style names, the two skin source types (0 for
 * local, 1 for downloaded), and the lowercase sort direction values asc and desc used to order
 * request lists.
 */
package com.oa8000.base.common;

/**
 * 通用常量
 */

public class CommContant {
    public static final String STYLE_BLUE = "BLUE";
    public static final String STYLE_GREEN = "GREEN";
    public static final String STYLE_ORANGE = "ORANGE";
    public static final String STYLE_PINK = "PINK";
    public static final String STYLE_RED = "RED";
    public static final String STYLE_VIOLET = "VIOLET";

    /**
     *
     * 换肤（本地皮肤）
     */
    public static final int SKIN_ASSETS_TYPE_LOCAL = 0;

    /**
     * 换肤标志（下载皮肤）
     */
    public static final int SKIN_ASSETS_TYPE_DOWNLOAD = 1;

    /**
     * 申请单排序字段常量（升序Asc，降序Desc）
     */
    public static final String SORT_ASC = "asc";

    /**
     * 申请单排序字段常量（升序Asc，降序Desc）
     */
    public static final String SORT_DESC = "desc";

}
