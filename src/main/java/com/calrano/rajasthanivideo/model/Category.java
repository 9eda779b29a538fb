package com.calrano.rajasthanivideo.model;

import java.util.ArrayList;

/**
 * A category or subcategory. videos is filled only inside a CategoryVideo, and is null otherwise.
 */
public class Category {
    private int id;
    private String name;
    private ArrayList<Video> videos;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }
}
