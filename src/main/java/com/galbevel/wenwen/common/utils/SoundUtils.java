package com.galbevel.wenwen.common.utils;

/**
 * The name the newer screens use for SoundUtil; init and playSound are SoundUtil's.
 */
public class SoundUtils extends SoundUtil {
}
