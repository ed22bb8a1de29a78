/*
 * Custom prompt hook: receives IUpdate actions and the force flag, later releases.
 */
package com.xg.updatelib.interfaces;

/**
 * @Description: 自定义更新提示
 */
public interface IPrompt{

    void onPrompt(IUpdate iUpdate, boolean isForceUpdate);

    void onRelease();
}
