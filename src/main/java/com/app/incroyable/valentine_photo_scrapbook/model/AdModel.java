/*
 * AdStorage turns this into JSON with Gson, which uses the public field names as keys.
 */
package com.app.incroyable.valentine_photo_scrapbook.model;

/**
 * The "data" object of the config document: the ad unit ids the app is given.
 */
public class AdModel {
    public String banner;
    public String interstitial;
    public String nativeAd;
}
