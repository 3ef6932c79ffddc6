package com.talvira.common.model;

/**
 * 通知消息变化
 */
public class NotifyMessageChangeEvent {
}
