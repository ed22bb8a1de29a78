/*
 * Presenter base for PdaMvpView views; getMvpView simply delegates to BasePresenter, typed as T.
 */
package com.galbevel.wenwen.base;

import com.galbevel.wenwen.interfaces.PdaMvpView;
import com.xg.core.base.mvp.BasePresenter;

public class PdaBasePresenter<T extends PdaMvpView> extends BasePresenter<T> {


    @Override
    public T getMvpView() {
        return super.getMvpView();
    }
}
