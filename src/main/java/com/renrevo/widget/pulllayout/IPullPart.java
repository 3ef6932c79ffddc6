package com.renrevo.widget.pulllayout;

/**
 * {@link PullLayout} 会把孩子节点中实现该接口的View 作为headView 或 footView
 * 根据tag判断 没有tag时同一个View 同时作为headView 和 footView
 */
public interface IPullPart {

    /**
     * 重置
     */
    void onReset();

    /**
     * 准备完成  下拉超过高度
     */
    void onPrepare();

    /**
     * 松开之后开始刷新或加载
     */
    void onRelease();

    /**
     * 完成
     */
    void onComplete();

    /**
     * 当位置发生改变
     */
    void onPositionChange(float currentY);


    /**
     * 当加载更多 没有更多的历史数据了
     */
    void onNoMoreData();
}
