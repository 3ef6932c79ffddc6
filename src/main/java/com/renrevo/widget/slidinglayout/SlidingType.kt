/*
 * Four constants, None, Left, Right and Both, passed to OnSlidingListener callbacks.
 */
package com.renrevo.widget.slidinglayout

enum class SlidingType {
    None, Left, Right, Both
}
