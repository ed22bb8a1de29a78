package com.galbevel.wenwen.base;

/**
 * 带有基本UI的视图接口
 */
public interface BaseView extends MvpView {

    /**
     * 显示/隐藏加载动画
     * @param show
     */
    void showLoadingUi(boolean show);
}
