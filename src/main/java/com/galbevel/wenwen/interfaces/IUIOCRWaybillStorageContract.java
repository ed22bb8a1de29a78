/*
 * View contract for an OCR-driven waybill storage screen. It receives recognition results, storage
 * outcomes with retry flags, shelf and express selections, and the count of unconfirmed waybills.
 * jumpToUnConfirmPage hands the tag users, unconfirmed and special waybills and express list to
 * the confirm page, opened with REQ_JUMP_TO_CONFIRM, while special packages use
 * REQ_JUMP_SPECIAL_PACKAGE. Because it extends PdaMvpView, implementers also supply the full-width
 * toasts.
 */
package com.galbevel.wenwen.interfaces;

import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.TagUser;
import com.galbevel.wenwen.data.source.Cooperation;
import com.galbevel.wenwen.data.source.network.response.DictionaryResult;

import java.util.ArrayList;
import java.util.List;

public interface IUIOCRWaybillStorageContract extends PdaMvpView {

    //App用此Code跳转确认页面去录入面单信息
    int REQ_JUMP_TO_CONFIRM = 0x2f7;
    //App用此Code跳转去录入特殊包裹信息
    int REQ_JUMP_SPECIAL_PACKAGE = 0x2ad;

    void showConfirmButton();

    void updateUnConfirmWaybillCount(int count);

    /**
     * 跳转到未确认页面
     */
    void jumpToUnConfirmPage(ArrayList<TagUser> tagUsers, ArrayList<StorageWaybill> unConfirmWaybillList,
                             ArrayList<StorageWaybill> specialWaybillList, ArrayList<DictionaryResult.Dictionary> expressList);

    /**
     * Reported separately from onStorageNeedRetry, when a scanned waybill is already stored.
     */
    void onWaybillDuplicate();

    void onStorageSuccess();

    /**
     * 入库失败
     *
     * @param shouldRetry 是否需要重试
     */
    void onStorageNeedRetry(boolean shouldRetry);

    /**
     * OCR识别失败
     *
     * @param shouldRetry 是否需要重试
     */
    void onOcrNeedRetry(boolean shouldRetry);

    /**
     * 识别完成
     *
     * @param isCompleted 是否全部识别
     */
    void onOcrComplete(boolean isCompleted);

    /**
     * OCR模式
     *
     * @param areaNum 区块数
     */
    void onAreaNumMode(int areaNum);

    /**
     * 开始预览
     */
    void startPreview();

    /**
     * 显示货架编号
     *
     * @param shelfRowNumber 货架编号
     */
    void showShelfRowNumber(String shelfRowNumber);

    /**
     * 显示快递公司列表
     *
     * @param companyList 快递公司列表
     */
    void showExpressDialog(List<DictionaryResult.Dictionary> companyList);

    /**
     * Results of loading the cooperation list; on failure the view gets only a message string, not
     * the exception.
     */
    void loadCooperationListSuccess(List<Cooperation> cooperationList);

    void loadCooperationListFailed(String error);
}
