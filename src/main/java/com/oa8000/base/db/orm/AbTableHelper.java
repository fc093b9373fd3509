package com.oa8000.base.db.orm;

import com.velvaza.ezchat.comm.db.TableHelper;

/**
 * 表结构操作的辅助类，与聊天库的表结构辅助类相同（按 @Table、@Column、@Id 注解建表）
 */
public class AbTableHelper extends TableHelper {
}
