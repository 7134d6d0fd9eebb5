/*
 * Mutable holder for an integer width and height with plain getters and setters; the no-argument
 * constructor leaves both at 0.
 */
package com.melrivik.core.common.util;

/**
 * <p/>
 * 类描述：高和宽
 */
public final class Size {

    private int width;
    private int height;

    public Size() {
    }

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public String toString() {
        // Prints, for example, Size{width=1080, height=1920}.
        return "Size{" +
                "width=" + width +
                ", height=" + height +
                '}';
    }
}
