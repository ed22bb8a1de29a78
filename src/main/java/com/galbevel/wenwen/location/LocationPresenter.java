/*
 * Loads the location list from a serialized object stored in the app's assets and passes it to the
 * view given in the constructor. The view is held until onDestroy clears it, and getMvpView
 * exposes it to shared base code.
 */
package com.galbevel.wenwen.location;

import com.galbevel.wenwen.app.MyApplication;
import com.galbevel.wenwen.base.MvpView;
import com.galbevel.wenwen.data.source.network.response.GetPcdCodeResponse;

import java.io.InputStream;
import java.io.ObjectInputStream;

public class LocationPresenter implements LocationContract.Presenter {

    private LocationContract.View mView;

    public LocationPresenter(LocationContract.View view) {
        mView = view;
    }

    @Override
    public void loadLocation() {
        // Runs synchronously on the calling thread, and the asset must hold a Java-serialized
        // GetPcdCodeResponse. Any failure, such as a missing asset or a failed cast, is only
        // printed, so the view never receives loadLocationSuccess and the selector stays unfilled.
        try {
            InputStream is = MyApplication.getInstance().getApplication().getAssets().open("obj_pcd_code");
            ObjectInputStream ois = new ObjectInputStream(is);
            GetPcdCodeResponse response = (GetPcdCodeResponse) ois.readObject();
            mView.loadLocationSuccess(response.list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public MvpView getMvpView() {
        return mView;
    }

    @Override
    public void onDestroy() {
        mView = null;
    }
}
