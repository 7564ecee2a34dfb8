package com.calmetro.models;

import java.util.ArrayList;

/**
 * A chapter of a category, holding its rows (intro, heading and hadith) for the nested list.
 */
public class ChapterModel {
    private String name_ar;
    private String name_sw;
    private long id;
    private long category;
    private ArrayList<ReadingModel> hadith;

    /**
     * The rows are not given here; getHadith returns null until setHadith is called.
     */
    public ChapterModel(String name_ar, String name_sw, long id, long category) {
        this.name_ar = name_ar;
        this.name_sw = name_sw;
        this.id = id;
        this.category = category;
    }

    public String getName_sw() {
        return name_sw;
    }

    public ArrayList<ReadingModel> getHadith() {
        return hadith;
    }

    /**
     * The list given is stored as it is, not copied.
     */
    public void setHadith(ArrayList<ReadingModel> hadith) {
        this.hadith = hadith;
    }
}
