package com.oa8000.office.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 办公用品申请详情：申请单信息和申请的物品
 */
public class OfficeDetailModel {
    // 申请单信息
    public IndexModel index;
    // 申请的物品
    public List<OfficeDetailItemModel> detail = new ArrayList<>();

    /**
     * 申请单信息
     */
    public static class IndexModel {
        // 申请单id
        public String office_use_index_id;
        // 物品名称
        public String goods_name;
        // 申请时间
        public String arrangeTime;
        // 申请说明
        public String use_memo;
    }
}
