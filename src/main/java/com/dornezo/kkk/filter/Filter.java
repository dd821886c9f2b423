package com.dornezo.kkk.filter;

import java.io.Serializable;

/**
 * 过滤器接口
 */
public interface Filter<T> extends Serializable {

    /**
     * 是否接受对象
     * @param  target 目标对象
     * @return 过滤结果，true过滤，false不过滤
     */
    boolean accept(T target);
}
