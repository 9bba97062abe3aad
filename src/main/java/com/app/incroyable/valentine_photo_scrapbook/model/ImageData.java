/*
 * One image entry: a numeric id, an album name, a path and a selection flag, all public and
 * changeable after construction.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class ImageData {
    public long id;
    public String albumName;
    public String path;
    public boolean isSelected;

    public ImageData(long id, String albumName, String path, boolean isSelected) {
        this.id = id;
        this.albumName = albumName;
        this.path = path;
        this.isSelected = isSelected;
    }
}
