/*
 * Holds the hot fix settings that PatchManager.init stores: the application, the app key sent with
 * each patch check, the two service URLs and an optional user id source. A Builder fills it in,
 * and build() checks nothing, so unset values stay null.
 */
package com.selnotor.common.hotfix.patch;

import android.app.Application;

public class PatchConfig {
    public final Application application;
    public final String appKey;
    /** Asked for a patch for this app version. */
    public final String patchInfoUrl;
    /** Receives the patch load records. */
    public final String upLoadUrl;
    /**
     * May be null; both the patch check and the load record then go without a user id.
     */
    public final GetUserId userId;

    private PatchConfig(Builder builder) {
        application = builder.application;
        appKey = builder.appKey;
        patchInfoUrl = builder.patchInfoUrl;
        upLoadUrl = builder.upLoadUrl;
        userId = builder.userId;
    }

    public static class Builder {
        private final Application application;
        private String appKey;
        private String patchInfoUrl;
        private String upLoadUrl;
        private GetUserId userId;

        /**
         * The application is the one value the builder requires.
         */
        public Builder(Application application) {
            this.application = application;
        }

        public Builder appKey(String appKey) {
            this.appKey = appKey;
            return this;
        }

        public Builder patchInfoUrl(String patchInfoUrl) {
            this.patchInfoUrl = patchInfoUrl;
            return this;
        }

        public Builder upLoadUrl(String upLoadUrl) {
            this.upLoadUrl = upLoadUrl;
            return this;
        }

        public Builder userId(GetUserId userId) {
            this.userId = userId;
            return this;
        }

        public PatchConfig build() {
            return new PatchConfig(this);
        }
    }
}
