package com.xg.updatelib.interfaces;

import com.xg.updatelib.bean.UpdateInfo;

/**
 * @Description: 用于向提示页面暴露接口,执行某些动作
 */
public interface IUpdate {

    /**
     * 更新操作
     */
    void update();

    /**
     * 忽略
     */
    void ignore();

    /**
     * 获取更新对象
     * @return UpdateInfo
     */
    UpdateInfo getInfo();

    /**
     * 关闭提示
     */
    void cancelCheckVersion();

    /**
     * 取消更新操作
     */
    void cancelUpdate();
}
