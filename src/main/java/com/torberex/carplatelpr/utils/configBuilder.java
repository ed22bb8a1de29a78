/*
 * Mutable holder for a width and height with chainable setters. build returns the same instance
 * rather than a copy, so later setter calls still change what its holders see.
 */
package com.torberex.carplatelpr.utils;

public class configBuilder {
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public configBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public configBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public configBuilder build() {
        return this;
    }
}
