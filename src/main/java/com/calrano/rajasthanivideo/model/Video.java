package com.calrano.rajasthanivideo.model;

/**
 * One video of the catalogue. link is its YouTube video id.
 */
public class Video {
    private String id;
    private String title;
    private String link;
    private int categoryid;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getLink() {
        return link;
    }

    public int getCategoryid() {
        return categoryid;
    }
}
