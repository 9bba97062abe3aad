/*
 * Wraps one int image value, set once and read through getImage.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class Frame {
    public int image;

    public Frame(int image) {
        this.image = image;
    }

    public int getImage() {
        return image;
    }
}
