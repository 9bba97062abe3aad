/*
 * Pairs two int values, thumb and frame, set at construction and read back through getters.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class BackgroundData {
    public int thumb;
    public int frame;

    public BackgroundData(int thumb, int frame) {
        this.thumb = thumb;
        this.frame = frame;
    }

    public int getThumb() {
        return thumb;
    }

    public int getFrame() {
        return frame;
    }
}
