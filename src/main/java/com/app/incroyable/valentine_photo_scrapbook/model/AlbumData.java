/*
 * Plain holder for one album: a name, a cover string and a count stored as a String. All are set
 * in the constructor, read through getters and also public.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class AlbumData {
    public String name;
    public String cover;
    public String count;

    public AlbumData(String name, String cover, String count) {
        this.name = name;
        this.cover = cover;
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getCount() {
        return count;
    }
}
