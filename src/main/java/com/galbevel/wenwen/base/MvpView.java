package com.galbevel.wenwen.base;

/**
 * 基础视图View接口
 */
public interface MvpView {

    /**
     * 显示加载对话框
     * @param msg
     * @param cancelable 是否允许点击非对话框区域隐藏对话框
     */
    void showWaiting(String msg, boolean cancelable);

    /**
     * 关闭加载对话框
     */
    void stopWaiting();

    /**
     * 显示错误消息
     * @param errorMsg
     */
    void showErrorMessage(String errorMsg);

    /**
     * token失效, 跳转至登录界面刷新token
     */
    void toLogin();
}
