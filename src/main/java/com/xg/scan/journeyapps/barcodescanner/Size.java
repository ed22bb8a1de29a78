/*
 * Lets code in this package create the served Size type; it adds only the constructor.
 */
package com.xg.scan.journeyapps.barcodescanner;

/**
 * The served scanner's size, under this package's name.
 */
public class Size extends com.journeyapps.barcodescanner.Size {

    public Size(int width, int height) {
        super(width, height);
    }
}
