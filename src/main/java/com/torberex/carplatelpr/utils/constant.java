/*
 * Global slot for the camera configuration that CarPlateUtil reads when saving frames.
 */
package com.torberex.carplatelpr.utils;

public class constant {
    public static configBuilder cameraConfigbuilder;
}
