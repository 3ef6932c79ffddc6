package com.talvira.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库模型注解标记
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Model {

    /**
     * @return 所属数据库
     */
    Class database();

    /**
     * @return 表名
     */
    String name() default "";
}
