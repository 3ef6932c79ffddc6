package com.renrevo.widget.pulllayout;

/**
 * 需要实现者判断孩子是否可以拉动 也可以直接继承{@link PullTestLayout}
 */
public interface IPullLayout {

    /**
     * 判断是否可以下拉
     */
    boolean canChildViewPullDown();

    /**
     * 判断是否可以上拉
     */
    boolean canChildViewPullUp();

    /**
     * 判断是否可以左拉
     */
    boolean canChildViewPullLeft();

    /**
     * 判断是否可以右拉
     */
    boolean canChildViewPullRight();
}
