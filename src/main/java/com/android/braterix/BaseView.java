package com.android.braterix;

import com.trello.rxlifecycle3.LifecycleTransformer;

/**
 * BaseView基类
 *
 * @param <T>
 */
public interface BaseView<T> {

    /**
     * 设置presenter
     *
     * @param presenter
     */
    void setPresenter(T presenter);

    /**
     * 加载中动画
     */
    void loadView();

    /**
     * 绑定RxLifecycle
     */
    <E> LifecycleTransformer<E> getLifecycleTransformer();


}
