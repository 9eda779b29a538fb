package com.calrano.rajasthanivideo.model;

import java.util.ArrayList;

/**
 * What getCategoryVideos returns: each top-level category with its first page of videos.
 */
public class CategoryVideo {
    private ArrayList<Category> categories;

    public ArrayList<Category> getCategories() {
        return categories;
    }
}
