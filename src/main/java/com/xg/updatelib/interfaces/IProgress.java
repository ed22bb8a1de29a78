package com.xg.updatelib.interfaces;

/**
 * 更新进度接口类
 */

public interface IProgress {

    /**
     * 开始状态
     */
    void onBegin();

    /**
     * 正在更新
     * @param progress
     */
    void onProgress(int progress);

    /**
     * 更新完成
     */
    void onFinish();

    /**
     * 出错
     */
    void onError();

    /**
     * 退出Activity销毁资源
     */
    void onRelease();

    /**
     * 下载完成
     */
    void onComplete();
}
