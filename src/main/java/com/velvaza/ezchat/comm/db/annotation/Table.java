package com.velvaza.ezchat.comm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义表名注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    // 表名
    String name();
    // 创建表的版本，主要用于数据库升级时使用
    int version() default 0;
}
