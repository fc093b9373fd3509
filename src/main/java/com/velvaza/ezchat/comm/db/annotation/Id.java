package com.velvaza.ezchat.comm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义主键注解 主键默认为int自增
 * 如 ：@Id
 *     @Column(name = "id",type = "integer primary key autoincrement")
 *     private int id;
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Id {
}
