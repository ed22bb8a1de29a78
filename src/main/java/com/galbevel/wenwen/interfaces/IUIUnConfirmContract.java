package com.galbevel.wenwen.interfaces;

import android.graphics.Bitmap;

import com.galbevel.wenwen.data.StorageWaybill;
import com.xg.core.base.mvp.MvpView;

import java.util.ArrayList;
import java.util.List;

public interface IUIUnConfirmContract extends MvpView {

    //App用此Code跳转去录入特殊包裹信息
    int REQ_JUMP_SPECIAL_PACKAGE = 0x227;

    /**
     * Redeclared from MvpView so this contract lists the empty state alongside its own callbacks.
     */
    @Override
    void showEmptyView();

    void updateSpecialWaybillCount(int count);

    void updateUnConfirmWaybillCount(int count);

    void onStorageSuccess();

    /**
     * 返回上一页面
     *
     * @param unconfirmWaybill 未识别包裹
     * @param specialWaybill   特殊包裹
     */
    void backToPreviousPage(ArrayList<StorageWaybill> unconfirmWaybill, ArrayList<StorageWaybill> specialWaybill);


    /**
     * 显示面板信息
     *
     * @param waybillNo    面单号
     * @param shelfRow     货架编号
     * @param receiver     收件人
     * @param receiverTel  收件人电话
     * @param receiverAddr 收件人地址
     * @param isSpecial    是否特殊包裹
     */
    void showContent(String waybillNo, String shelfRow, String receiver, String receiverTel, String receiverAddr,
                     boolean isSpecial);

    /**
     * 创建ViewPager
     *
     * @param pageTitleResIdList 标题列表
     */
    void initViewPager(List<String> pageTitleResIdList);

    void updateViewPager();

    /**
     * wrongImage is the bitmap that was uploaded as an OCR misread.
     */
    void onUploadOcrWrongImageSuccess(Bitmap wrongImage);
}
