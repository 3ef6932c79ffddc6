package com.talvira.framework.model;

/**
 * 退出事件Model
 */
public class EHExitEventModel {
}
