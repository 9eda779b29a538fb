/*
 * Plain holder for the settings values, exposed only through getters. No field is assigned
 * anywhere in this class, so each getter returns null or 0 until the fields are set from outside
 * it.
 */
package com.calrano.rajasthanivideo.model;

/**
 * The server's ad and key settings, which Util.saveSetting stores on the device.
 */
public class Setting {
    private String exit_image_link;
    private String exit_image_click_link;
    private String youtube_api_key;
    private String local_ad_click_link;
    /**
     * An int rather than an Integer, so a missing value reads as 0, not null.
     */
    private int local_ad_frequency;
    private String local_ad_img_type;
    private String local_ad_img_link;
    /**
     * Same as local_ad_frequency: an int, so it is never null and defaults to 0.
     */
    private int ads_visibility;

    public String getExit_image_link() {
        return exit_image_link;
    }

    public String getExit_image_click_link() {
        return exit_image_click_link;
    }

    public String getYoutube_api_key() {
        return youtube_api_key;
    }

    public String getLocal_ad_click_link() {
        return local_ad_click_link;
    }

    public int getLocal_ad_frequency() {
        return local_ad_frequency;
    }

    public String getLocal_ad_img_type() {
        return local_ad_img_type;
    }

    public String getLocal_ad_img_link() {
        return local_ad_img_link;
    }

    public int getAds_visibility() {
        return ads_visibility;
    }
}
