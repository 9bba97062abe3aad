/*
 * Holds a sticker name and a selected flag. Unlike the other model holders it has a setter, so the
 * flag can change after construction.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class StickerData {
    public String name;
    public boolean selected;

    public StickerData(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
