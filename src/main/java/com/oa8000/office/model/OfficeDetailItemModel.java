package com.oa8000.office.model;

/**
 * 办公用品申请中的一行物品
 */
public class OfficeDetailItemModel {
    // 物品id
    public String officeGoodsId;
    // 物品编号
    public String officeNum;
    // 物品名称
    public String officeName;
    // 物品类别
    public String className;
    // 规格型号
    public String spec;
    // 单位
    public String unit;
    // 申请数量
    public String number;
}
