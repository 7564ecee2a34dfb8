/*
 * Holds the table and column names that DBHelper's CREATE statements, queries and inserts share,
 * with one nested class per table. Each nested class implements BaseColumns, so its _ID constant
 * names the integer primary key column of that table. The private constructor leaves only the
 * static constants to be used.
 */
package com.calmetro.database;

import android.provider.BaseColumns;

public final class HadithContract {
    private HadithContract() {
    }

    /**
     * Changing any of these strings changes the columns the CREATE statement makes, so an existing
     * database keeps the old names until DATABASE_VERSION is raised and the tables are rebuilt.
     */
    public static class HadithEntry implements BaseColumns {
        public static final String TABLE_NAME = "hadith";
        public static final String COLUMN_NAME_HADITH_SW = "hadith_swahili";
        public static final String COLUMN_NAME_HADITH_AR = "hadith_arabic";
        public static final String COLUMN_NAME_CATEGORY = "hadith_category";
        public static final String COLUMN_NAME_CHAPTER = "hadith_chapter";
        public static final String COLUMN_NAME_INDEX = "hadith_index";
        public static final String COLUMN_NAME_NARRATION_SW = "hadith_narration_swahili";
        public static final String COLUMN_NAME_NARRATION_AR = "hadith_narration_arabic";
        public static final String COLUMN_NAME_SWAHABA = "hadith_swahaba";
        public static final String COLUMN_NAME_FAVOURITE = "hadith_favourite";
        public static final String COLUMN_NAME_TYPE = "hadith_type";

    }


    public static class SwahabaEntry implements BaseColumns {
        public static final String TABLE_NAME = "swahaba";
        public static final String COLUMN_NAME_NAME = "name";
        public static final String COLUMN_NAME_AR = "arabic_arabic";

    }

    public static class CategoryEntry implements BaseColumns {
        public static final String TABLE_NAME = "category";
        public static final String COLUMN_NAME_NAME = "category_name";
        public static final String COLUMN_NAME_SWAHABA = "category_swahaba";

    }

    public static class Chapter implements BaseColumns {
        public static final String TABLE_NAME = "chapter";
        public static final String COLUMN_NAME_INDEX = "chapter_index";
        public static final String COLUMN_NAME_NAME_SW = "name_sw";
        public static final String COLUMN_NAME_NAME_AR = "name_ar";
        /**
         * Unlike the prefixed hadith_category, this chapter column is plainly 'category', so each
         * query must use its own table's constant.
         */
        public static final String COLUMN_NAME_CATEGORY = "category";

    }

}
