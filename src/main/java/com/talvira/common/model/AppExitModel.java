package com.talvira.common.model;

/**
 * 用于退出所有APP
 */
public class AppExitModel {
}
