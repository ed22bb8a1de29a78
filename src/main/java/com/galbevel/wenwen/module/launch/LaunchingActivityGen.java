/*
 * Pairs with LaunchingActivity: it holds the same three permission names as that class's
 * annotation and forwards a grant callback to the activity's allGranted.
 */
package com.galbevel.wenwen.module.launch;

public final class LaunchingActivityGen {
    private String[] mPermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.RECORD_AUDIO",
            "android.permission.CAMERA"
    };

    public void allGranted(LaunchingActivity target) {
        target.allGranted();
    }

    public String[] getPermissions() {
        return mPermissions;
    }

    /**
     * Only the exact string "me.selbevan.permission" triggers allGranted. Every other value is
     * ignored.
     */
    public void doGranted(LaunchingActivity target, String permission) {
        switch (permission) {
            case "me.selbevan.permission":
                allGranted(target);
                break;
            default:
                break;
        }
    }
}
