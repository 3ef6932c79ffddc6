package com.talvira.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库注解标记
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Database {

    /**
     * @return 数据库名称
     */
    String name() default "";

    /**
     * @return 数据库版本号
     */
    int version() default 1;
}
