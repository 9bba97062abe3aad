/*
 * Holds an x offset, a y offset and an angle as ints. StickerView.addSticker takes the same three
 * values: it places a sticker at the view centre plus the offsets and rotates it by the angle in
 * degrees.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class StickerRandomPosition {
    public int offsetX;
    public int offsetY;
    public int angle;

    public StickerRandomPosition(int offsetX, int offsetY, int angle) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.angle = angle;
    }

    public int getOffsetX() {
        return offsetX;
    }

    public int getOffsetY() {
        return offsetY;
    }

    public int getAngle() {
        return angle;
    }
}
