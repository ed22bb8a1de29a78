/*
 * Answers network availability by delegating to NetworkUtil on each call, with no state of its
 * own.
 */
package com.galbevel.wenwen.base;

import com.galbevel.wenwen.common.utils.NetworkUtil;

public class NetworkCheckerPresenter implements INetworkCheckerPresenter {

    @Override
    public boolean isNetworkAvailable() {
        return NetworkUtil.isNetworkAvailable();
    }
}
