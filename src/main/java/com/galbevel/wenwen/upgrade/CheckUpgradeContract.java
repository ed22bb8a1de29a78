/*
 * Defines the upgrade-check contract. The presenter runs one check, and the view gets back either
 * an upgrade type with details or a failure message.
 */
package com.galbevel.wenwen.upgrade;

import android.support.annotation.Nullable;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;

public interface CheckUpgradeContract {

    interface View extends MvpView {
        /**
         * 强制升级
         */
        int FORCE = 0;

        /**
         * 选择升级
         */
        int OPTIONAL = 1;

        /**
         * 不需要升级
         */
        int NONE = 2;

        /**
         * type is FORCE, OPTIONAL or NONE; the other arguments may be null.
         */
        void onUpgrade(int type, @Nullable String version, @Nullable String description, @Nullable String url);

        void checkUpgradeFailed(String message);
    }

    interface Presenter extends MvpPresenter {
        void checkUpgrade();
    }
}
