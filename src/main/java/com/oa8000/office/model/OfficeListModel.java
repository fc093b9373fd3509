package com.oa8000.office.model;

import com.oa8000.base.model.RecordTime;

/**
 * 办公用品列表的一行：我的申请或领用记录
 */
public class OfficeListModel {
    // 物品编号
    public String office_number;
    // 物品名称
    public String office_name;
    // 物品类别
    public String class_name;
    // 领用人
    public String purchase_user_id;
    // 领用数量
    public int purchase_num;
    // 领用时间
    public RecordTime purchase_date;
    // 申请说明
    public String use_memo;
    // 审批状态：0审批中，1已通过，2未通过
    public int traceState;
}
