package com.xg.updatelib.interfaces;

/**
 * Description: 更新状态接口回调
 */
public interface IDownLoad {

    /**
     * 开始
     */
    void start();

    void pause();

    void cancel();

    /**
     * 更新过程中的进度
     * @param progress
     */
    void progress(int progress);

    /**
     * 更新完成
     */
    void finish();

}
