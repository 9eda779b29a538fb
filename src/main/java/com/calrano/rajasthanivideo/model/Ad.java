package com.calrano.rajasthanivideo.model;

/**
 * An ad to show: its image and the link a click opens.
 */
public class Ad {
    private String id;
    private String image;
    private String link;

    public String getId() {
        return id;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
