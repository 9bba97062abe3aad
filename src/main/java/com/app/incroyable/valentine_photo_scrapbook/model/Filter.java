/*
 * Holds an int image value and a name, set together in the constructor and read through getters.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

public class Filter {
    public int image;
    public String name;

    public Filter(int image, String name) {
        this.image = image;
        this.name = name;
    }

    public int getImage() {
        return image;
    }

    public String getName() {
        return name;
    }
}
