package com.talvira.common.config;

/**
 * @description: 应用配置
 */
public class AppConfig {


    /* 分页一页的数据量 */
    public static final int ROW = 20;

}
