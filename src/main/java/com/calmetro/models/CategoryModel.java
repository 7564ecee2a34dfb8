package com.calmetro.models;

/**
 * A category of a narrator's hadith, as listed by CategoryAdapter.
 */
public class CategoryModel {
    private long id;
    private String title;

    /**
     * The id is the value passed on as EXTRA_CATEGORY when this category is tapped.
     */
    public CategoryModel(long id, String title) {
        this.id = id;
        this.title = title;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
