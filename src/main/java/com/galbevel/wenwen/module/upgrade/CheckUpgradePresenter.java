/*
 * Asks the upgrade service whether a newer app version exists and reports the answer to the MVP
 * view. checkUpgrade builds a request from the app key, app and system versions, device brand and
 * model, and the stored store id as user id. It runs the call on the io scheduler and delivers
 * results on the Android main thread. onUpgrade receives a mode of 0 when the update is forced, 1
 * when it is optional, and 2 with empty strings when the failure's cause is an ApiException.
 * migration separately moves two waybill tables out of Realm into the store reached through
 * DatabaseHelper.getBox.
 */
package com.galbevel.wenwen.module.upgrade;

import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.galbevel.wenwen.common.config.ApiUrl;
import com.galbevel.wenwen.data.NewWaybillArrivedWaybill;
import com.galbevel.wenwen.data.StorageWaybill;
import com.galbevel.wenwen.data.source.db.DatabaseHelper;
import com.galbevel.wenwen.data.source.network.PdaSubscriber;
import com.galbevel.wenwen.data.source.network.request.CheckVersionRequest;
import com.galbevel.wenwen.data.source.network.response.CheckUpgradeResponse;
import com.galbevel.wenwen.data.source.service.UpgradeService;
import com.galbevel.wenwen.data.source.sp.PreferencesHelper;
import com.xg.core.base.mvp.BasePresenter;
import com.selnotor.common.network.exception.ApiException;
import com.selnotor.common.network.exception.ExceptionHandle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.realm.Realm;

import java.io.File;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public class CheckUpgradePresenter extends BasePresenter<IUICheckUpgrade> {

    private UpgradeService mUpgradeService;

    @Inject
    public CheckUpgradePresenter(UpgradeService upgradeService) {
        mUpgradeService = upgradeService;
    }

    /**
     * 检查更新
     *
     * @param version        版本
     * @param androidVersion 系统版本
     * @param brand          设备品牌
     * @param deviceModel    设备型号
     */
    public void checkUpgrade(String version, String androidVersion, String brand, String deviceModel) {
        final CheckVersionRequest request = new CheckVersionRequest.Builder(ApiUrl.APP_KEY,
                version, androidVersion).setBrand(brand).setDeviceModel(deviceModel)
                .setUserId(PreferencesHelper.getBelongStore()).build();
        mUpgradeService.checkVersion(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PdaSubscriber<CheckUpgradeResponse>(this, true) {

                    @Override
                    public void onSuccess(CheckUpgradeResponse value) {
                        // A response without a download address is reported as a failure even
                        // though the call itself succeeded.
                        if (TextUtils.isEmpty(value.ossUrl)) {
                            getMvpView().checkUpgradeFailed(String.format(Locale.CHINA,
                                    "检查更新失败%n（%s）",
                                    "下载地址为空"));
                        } else {
                            getMvpView().onUpgrade(value.forceUpdate ? 0 : 1, value.verCode, value.desc, value.ossUrl);
                        }
                    }

                    @Override
                    public void onFailed(ExceptionHandle.ResponseThrowable throwable, boolean needRelogin) {
                        // When needRelogin is true nothing is shown to the view; otherwise an
                        // ApiException cause is routed to onUpgrade with mode 2, and any other
                        // error shows its message.
                        if (!needRelogin && throwable.getCause() instanceof ApiException) {
                            getMvpView().onUpgrade(2, "", "", "");
                        } else if (!needRelogin) {
                            getMvpView().checkUpgradeFailed(throwable.message);
                        }
                    }

                    @Override
                    @NonNull
                    public String getDialogMessage() {
                        return "正在检查版本更新...";
                    }
                });
    }

    /**
     * For each table the rows are copied before the Realm delete runs, because the results from
     * findAll are live and would be empty once the delete commits.
     */
    public void migration() {
        Realm realm = Realm.getDefaultInstance();
        // 迁移完成后，将原有数据删除，避免重复迁移
        List<StorageWaybill> storageWaybillList = realm.where(StorageWaybill.class).findAll();
        // Empty tables are skipped, so no empty put or delete transaction is issued.
        if (!storageWaybillList.isEmpty()) {
            DatabaseHelper.getBox(StorageWaybill.class).put(storageWaybillList);
            realm.executeTransaction(innerRealm -> innerRealm.delete(StorageWaybill.class));
        }

        List<NewWaybillArrivedWaybill> newWaybillArrivedWaybillList = realm.where(NewWaybillArrivedWaybill.class).findAll();
        if (!newWaybillArrivedWaybillList.isEmpty()) {
            DatabaseHelper.getBox(NewWaybillArrivedWaybill.class).put(newWaybillArrivedWaybillList);
            realm.executeTransaction(innerRealm -> innerRealm.delete(NewWaybillArrivedWaybill.class));
        }

        // Closes the instance opened by getDefaultInstance at the top; every path through this
        // method reaches this line unless an earlier call throws.
        realm.close();
    }

    /**
     * 删除apk
     *
     * @param ossUrl 下载地址
     */
    private void deleteApk(String ossUrl) {
        // For an address ending in "/app.apk", the substring keeps the slash, giving "/app.apk",
        // and File resolves it as a child of the external storage directory.
        int index = ossUrl.lastIndexOf('/');
        if (index != -1) {
            String fileName = ossUrl.substring(index);
            String storePath = Environment.getExternalStorageDirectory().getPath();
            File file = new File(storePath, fileName);
            if (file.exists()) {
                file.delete();
            }
        }
    }
}
