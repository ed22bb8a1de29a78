/*
 * View contract for the problem-parcel page: success callbacks for modify and retreat, plus
 * clearing the input.
 */
package com.galbevel.wenwen.interfaces;

import com.xg.core.base.mvp.MvpView;

/**
 * 快递疑难件处理页面
 */
public interface IUITroubleContract extends MvpView {

    /**
     * 修改订单信息成功
     */
    void onModifySuccess();

    void onRetreatSuccess();

    /**
     * 清空输入的内容
     */
    void clearInput();

}
