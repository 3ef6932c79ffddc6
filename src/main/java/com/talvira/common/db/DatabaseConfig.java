package com.talvira.common.db;

import com.talvira.db.annotation.Database;

/**
 * @description: 数据库配置
 */

@Database(name = DatabaseConfig.name, version = DatabaseConfig.version)
public class DatabaseConfig {

    /**
     * With this name, DatabaseManager loads the helper class com.talvira.db.HealthCommonHelper.
     */
    public static final String name = "HealthCommon";
    public static final int version = 11;
}
