package com.calmetro.models;

/**
 * One row of a reading list: an intro (type 0), a chapter heading (type 1) or a hadith (type 2).
 * The Arabic flag chooses which language a row shows and is kept here so it survives recycling.
 */
public class ReadingModel {
    private int type;
    private long id;
    /**
     * The index is the number shown on a hadith's card, e.g. 3 on the second card of a chapter,
     * not its list position.
     */
    private long index;
    private String hadith_sw;
    private String hadith_ar;
    private boolean arabic;
    private int favourite;

    /**
     * The Arabic flag starts false, so every row first shows its Swahili text.
     */
    public ReadingModel(int type, long id, long index, String hadith_sw, String hadith_ar) {
        this.type = type;
        this.id = id;
        this.index = index;
        this.hadith_sw = hadith_sw;
        this.hadith_ar = hadith_ar;
    }

    public int getType() {
        return type;
    }

    public long getId() {
        return id;
    }

    public long getIndex() {
        return index;
    }

    public String getHadith_sw() {
        return hadith_sw;
    }

    public String getHadith_ar() {
        return hadith_ar;
    }

    /**
     * A chapter heading row keeps its title in the Swahili text column.
     */
    public String getChapter_sw() {
        return hadith_sw;
    }

    public boolean isArabic() {
        return arabic;
    }

    public void setArabic(boolean arabic) {
        this.arabic = arabic;
    }

    public void setFavourite(int favourite) {
        this.favourite = favourite;
    }
}
