/*
 * Adds only a static playSound, which remaps three push types before handing them to SoundUtil.
 */
package com.galbevel.wenwen.common.utils;

/**
 * The name the newer screens use for SoundUtil; init is SoundUtil's. The push types that SoundUtil
 * has no sound for play their nearest one: -7 (send task cancelled) as -5, -8 (new send task) as
 * -6, -9 (storage failed) as -2.
 */
public class SoundUtils extends SoundUtil {

    public static void playSound(int type) {
        // Every other type, whether SoundUtil knows it or not, is passed on unchanged.
        SoundUtil.playSound(type == -7 ? TYPE_DISTRIBUTION_CANCEL : type == -8 ? TYPE_NEW_DISTRIBUTION
                : type == -9 ? TYPE_WAYBILL_INVALID : type);
    }
}
