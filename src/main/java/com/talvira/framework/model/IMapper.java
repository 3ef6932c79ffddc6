package com.talvira.framework.model;

import java.util.List;

/**
 * 转换接口器
 *
 * @param <I> 输入
 * @param <O> 输出
 */
public interface IMapper<I,O> {

    O transform(I input);

    List<O> transform(List<I> input);
}
