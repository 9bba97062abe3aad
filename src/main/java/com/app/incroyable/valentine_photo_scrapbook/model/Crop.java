/*
 * Holds a name and a CropImageView.CropMode from the simplecropview library, both set in the
 * constructor and exposed through getters.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

import com.isseiaoki.simplecropview.CropImageView;

public class Crop {
    public String name;
    public CropImageView.CropMode cropMode;

    public Crop(String name, CropImageView.CropMode cropMode) {
        this.name = name;
        this.cropMode = cropMode;
    }

    public String getName() {
        return name;
    }

    public CropImageView.CropMode getCropMode() {
        return cropMode;
    }
}
