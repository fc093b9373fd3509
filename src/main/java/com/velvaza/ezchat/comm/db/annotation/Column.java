package com.velvaza.ezchat.comm.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 自定义表字段注解
 */

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    // 字段名
    String name();
    // 字段类型
    String type() default "";
    // 字段长度
    int length() default 0;
    // 字段添加到表中的版本号
    int version() default 0;
}
