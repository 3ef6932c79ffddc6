/*
 * Directions of a pull; PullLayout's touch handling sets only Down, Up and None.
 */
package com.renrevo.widget.pulllayout;

/**
 * 移动方向
 */
public enum PullOrientation {
    Down,
    Up,
    Left,
    Right,
    None,
}
