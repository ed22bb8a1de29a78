/*
 * Declares the view and presenter pair for choosing a location: the presenter's loadLocation
 * produces a list of PcdCode entries and hands it to the view's loadLocationSuccess.
 */
package com.galbevel.wenwen.location;

import com.galbevel.wenwen.base.MvpPresenter;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.response.GetPcdCodeResponse;

import java.util.List;

public interface LocationContract {

    interface View extends MvpView {

        void loadLocationSuccess(List<GetPcdCodeResponse.PcdCode> pcdCodeList);

    }

    interface Presenter extends MvpPresenter {

        void loadLocation();

    }
}
