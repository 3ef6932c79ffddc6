/*
 * Enumerates the Horizontal and Vertical axes a refresh can run along.
 */
package com.renrevo.widget.pulllayout;

/**
 * 刷新方向
 */
public enum RefreshOrientation {
    Horizontal,
    Vertical,
}
