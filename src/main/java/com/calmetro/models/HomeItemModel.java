package com.calmetro.models;

/**
 * A narrator on the home list: the initial as title, with the Swahili and Arabic names.
 */
public class HomeItemModel {
    private long id;
    private String title;
    private String title_ar;
    private String title_sw;

    /**
     * The id is not set here and reads 0 until setId; the title arrives already derived, e.g. "A"
     * for Amina.
     */
    public HomeItemModel(String title, String title_ar, String title_sw) {
        this.title = title;
        this.title_ar = title_ar;
        this.title_sw = title_sw;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle_ar() {
        return title_ar;
    }

    public String getTitle_sw() {
        return title_sw;
    }
}
