package com.talvira.framework.config;

public abstract class NetworkConfig {

    /**
     * HTTP连接超时时间
     * @return default 30s
     */
    public int httpConnectTimeOut() {
        return 30;
    }

    /**
     * HTTP写入超时时间
     * @return default 60s
     */
    public int httpWriteTimeOut() {
        return 60;
    }

    /**
     * HTTP读取超时时间
     * @return default 60s
     */
    public int httpReadTimeOut() {
        return 60;
    }
    /**
     * 获取HttpBaseUrl
     */
    public abstract String httpBaseUrl();
    
    /**
     * 是否打印日志
     * @return default true
     */
    private boolean isLogger = true;
    public boolean isLogger() {
        return isLogger;
    }

    public void setLogger(boolean logger) {
        isLogger = logger;
    }
}
