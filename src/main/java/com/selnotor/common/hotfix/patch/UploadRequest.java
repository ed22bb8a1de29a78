/*
 * Carries one patch load result to the upload URL. Gson serializes its private fields by name, so
 * renaming a field changes its JSON key, and null fields are left out.
 */
package com.selnotor.common.hotfix.patch;

/**
 * Record of one patch load, posted (sticky) on EventBus when Tinker has loaded or failed to
 * load a patch; the receiver fills in the app and device fields and reports it.
 */
public class UploadRequest {
    private String appKey;
    private String appVersion;
    private String androidVersion;
    private String brand;
    private String userId;
    /** MD5 of the patch, as Tinker names its version. */
    private final String patchVersion;
    /** Tinker's load code: 0 loaded, negative failed. */
    private final int loadCode;

    /**
     * Only the patch version and the load code are set here; the other fields stay null until
     * their setters run.
     */
    public UploadRequest(String patchVersion, int loadCode) {
        this.patchVersion = patchVersion;
        this.loadCode = loadCode;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
