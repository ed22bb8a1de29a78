/* Stand-in for RxPermissions' RxPermissions (not served by any registry): asks for runtime permissions through
 * a headless fragment of the activity and emits one Permission per permission asked. */
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public class RxPermissions {
    private static final String TAG = RxPermissions.class.getName();
    private final FragmentActivity mActivity;

    public RxPermissions(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * Permissions already held are emitted as granted at once; the rest after the system dialog.
     */
    public Observable<Permission> requestEach(final String... permissions) {
        // RxPermissions emits in the order the permissions were asked, but this emits the ones
        // already held first and the rest after the dialog.
        return Observable.create(new ObservableOnSubscribe<Permission>() {
            @Override
            public void subscribe(ObservableEmitter<Permission> emitter) {
                List<String> missing = new ArrayList<>();
                for (String permission : permissions) {
                    if (ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED) {
                        emitter.onNext(new Permission(true, false));
                    } else {
                        missing.add(permission);
                    }
                }
                if (missing.isEmpty()) {
                    emitter.onComplete();
                    return;
                }
                FragmentManager manager = mActivity.getSupportFragmentManager();
                RequestFragment fragment = (RequestFragment) manager.findFragmentByTag(TAG);
                if (fragment == null) {
                    fragment = new RequestFragment();
                    manager.beginTransaction().add(fragment, TAG).commitNow();
                }
                // Only one pending request is kept here, because a new request replaces the
                // emitter, while RxPermissions keeps a subject per permission.
                fragment.mEmitter = emitter;
                fragment.requestPermissions(missing.toArray(new String[missing.size()]), 42);
            }
        });
    }

    public static class RequestFragment extends Fragment {
        ObservableEmitter<Permission> mEmitter;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            if (mEmitter == null) {
                return;
            }
            for (int i = 0; i < permissions.length; i++) {
                mEmitter.onNext(new Permission(grantResults[i] == PackageManager.PERMISSION_GRANTED,
                        shouldShowRequestPermissionRationale(permissions[i])));
            }
            mEmitter.onComplete();
            mEmitter = null;
        }
    }
}
