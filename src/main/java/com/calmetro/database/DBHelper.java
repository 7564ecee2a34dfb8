/*
 * Stores the reader's content in a local SQLite database of four tables (swahaba, category,
 * chapter, hadith) and turns query rows into model objects. Rows are keyed by explicit _ID values
 * passed in by callers. The tables link only through stored ids: a category row holds a swahaba
 * id, a chapter row a category id, and a hadith row holds swahaba, category and chapter ids.
 * Content is reloaded by calling the matching clear method before the insert methods, because an
 * insert whose _ID is still present fails. Marking favourites is the only update, and changing the
 * schema version wipes every table.
 */
package com.calmetro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.calmetro.models.CategoryModel;
import com.calmetro.models.ChapterModel;
import com.calmetro.models.HomeItemModel;
import com.calmetro.models.ReadingModel;

import java.util.ArrayList;

/**
 * Owns the single database file. Every method reaches it through getReadableDatabase or
 * getWritableDatabase, which also create or migrate the file on first use. No method here closes
 * the database, so the connection stays open for the helper's lifetime.
 */
public class DBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes the next open run onUpgrade, which drops and recreates every
     * table, so all stored content and favourite flags are lost and must be inserted again.
     * Lowering it does the same through onDowngrade.
     */
    public static final int DATABASE_VERSION = 5;
    /**
     * File name in the app's private database directory; a different name opens a fresh, empty
     * database and leaves the old file in place.
     */
    public static final String DATABASE_NAME = "HadithReader.db";

    /**
     * Hadith rows carry both the chapter and the category id, so they can be fetched per chapter
     * or per whole category. Type defaults to 2 and favourite to 0 when an insert leaves them out;
     * insertHadith always sets type but never favourite, so new rows start with favourite 0.
     */
    private static final String SQL_CREATE_HADITH =
            "CREATE TABLE " + HadithContract.HadithEntry.TABLE_NAME + " (" +
                    HadithContract.HadithEntry._ID + " INTEGER PRIMARY KEY," +
                    HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW + " TEXT," +
                    HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR + " TEXT," +
                    HadithContract.HadithEntry.COLUMN_NAME_CATEGORY + " INTEGER," +
                    HadithContract.HadithEntry.COLUMN_NAME_CHAPTER + " INTEGER," +
                    HadithContract.HadithEntry.COLUMN_NAME_INDEX + " INTEGER," +
                    HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW + " TEXT," +
                    HadithContract.HadithEntry.COLUMN_NAME_SWAHABA + " INTEGER," +
                    HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR + " TEXT," +
                    HadithContract.HadithEntry.COLUMN_NAME_TYPE + " INTEGER DEFAULT 2," +
                    HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE + " INTEGER DEFAULT 0)";

    /**
     * Each row holds a name and an Arabic name under the id that category and hadith rows refer
     * to.
     */
    private static final String SQL_CREATE_SWAHABA =
            "CREATE TABLE " + HadithContract.SwahabaEntry.TABLE_NAME + " (" +
                    HadithContract.SwahabaEntry._ID + " INTEGER PRIMARY KEY," +
                    HadithContract.SwahabaEntry.COLUMN_NAME_NAME + " TEXT," +
                    HadithContract.SwahabaEntry.COLUMN_NAME_AR + " TEXT)";

    /**
     * Each category belongs to one swahaba through category_swahaba; getCategory and clearCategory
     * both select on that column.
     */
    private static final String SQL_CREATE_CATEGORY =
            "CREATE TABLE " + HadithContract.CategoryEntry.TABLE_NAME + " (" +
                    HadithContract.CategoryEntry._ID + " INTEGER PRIMARY KEY," +
                    HadithContract.CategoryEntry.COLUMN_NAME_NAME + " TEXT," +
                    HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA + " INTEGER)";

    /**
     * chapter_index gives the order used by getChapter, and the category column ties a chapter to
     * its category; hadith rows refer back to a chapter by its _ID.
     */
    private static final String SQL_CREATE_CHAPTER =
            "CREATE TABLE " + HadithContract.Chapter.TABLE_NAME + " (" +
                    HadithContract.Chapter._ID + " INTEGER PRIMARY KEY," +
                    HadithContract.Chapter.COLUMN_NAME_INDEX + " INTEGER," +
                    HadithContract.Chapter.COLUMN_NAME_NAME_SW + " TEXT," +
                    HadithContract.Chapter.COLUMN_NAME_NAME_AR + " TEXT," +
                    HadithContract.Chapter.COLUMN_NAME_CATEGORY + " INTEGER)";

    /**
     * IF EXISTS lets onUpgrade run even when a table was never created in the old schema.
     */
    private static final String SQL_DELETE_HADITH =
            "DROP TABLE IF EXISTS " + HadithContract.HadithEntry.TABLE_NAME;
    private static final String SQL_DELETE_SWAHABA =
            "DROP TABLE IF EXISTS " + HadithContract.SwahabaEntry.TABLE_NAME;
    private static final String SQL_DELETE_CATEGORY =
            "DROP TABLE IF EXISTS " + HadithContract.CategoryEntry.TABLE_NAME;
    private static final String SQL_DELETE_CHAPTER =
            "DROP TABLE IF EXISTS " + HadithContract.Chapter.TABLE_NAME;

    /**
     * Only records the name and version. The file is opened, and created or upgraded if needed, on
     * the first getReadableDatabase or getWritableDatabase call made by the methods below.
     */
    public DBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs when the database file does not exist yet, and again from onUpgrade after the drops;
     * the tables start empty and are filled only through the insert methods.
     */
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_HADITH);
        db.execSQL(SQL_CREATE_SWAHABA);
        db.execSQL(SQL_CREATE_CATEGORY);
        db.execSQL(SQL_CREATE_CHAPTER);
    }

    /**
     * Runs when the stored version is below DATABASE_VERSION, for example 4 on a device now opened
     * with 5. No old rows are carried over. The order of the drops does not matter because the
     * schema declares no foreign keys.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Discard all data and recreate the tables
        db.execSQL(SQL_DELETE_HADITH);
        db.execSQL(SQL_DELETE_CATEGORY);
        db.execSQL(SQL_DELETE_SWAHABA);
        db.execSQL(SQL_DELETE_CHAPTER);
        onCreate(db);
    }

    /**
     * SQLiteOpenHelper's default refuses to open a database whose stored version is newer than
     * DATABASE_VERSION. Routing the downgrade to onUpgrade instead rebuilds empty tables.
     */
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    /**
     * Writes one hadith row with a caller-chosen _ID. It returns that row id, or -1 when the
     * insert fails, for example when the _ID already exists because the category was not cleared
     * first. The favourite column is left at its default of 0.
     */
    public long insertHadith(long id, long swahaba_id, long category_id, long chapter_id, String hadith_sw, String hadith_ar, String narration_sw, String narration_ar, int index, int type) {
        // The first call of either getter may create or upgrade the database, so an insert can
        // trigger onCreate or onUpgrade before it writes.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();

        cv.put(HadithContract.HadithEntry._ID, id);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA, swahaba_id);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY, category_id);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW, hadith_sw);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR, hadith_ar);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_CHAPTER, chapter_id);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_INDEX, index);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_TYPE, type);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR, narration_ar);
        cv.put(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW, narration_sw);

        return db.insert(HadithContract.HadithEntry.TABLE_NAME, null, cv);
    }

    /**
     * The id comes from the caller, and a repeated id makes insert return -1 instead of replacing
     * the row. Calling clearCategory for the swahaba first removes the old rows.
     */
    public long insertCategory(long id, long swahaba_id, String category_name) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HadithContract.CategoryEntry._ID, id);
        cv.put(HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA, swahaba_id);
        cv.put(HadithContract.CategoryEntry.COLUMN_NAME_NAME, category_name);
        return db.insert(HadithContract.CategoryEntry.TABLE_NAME, null, cv);
    }

    /**
     * index decides where the chapter appears in getChapter. category must equal the id later
     * passed to getChapter, getLastChapter and clearChapter for this row to be found.
     */
    public long insertChapter(long id, long index, long category, String chapter_sw, String chapter_ar) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put(HadithContract.Chapter._ID, id);
        cv.put(HadithContract.Chapter.COLUMN_NAME_INDEX, index);
        cv.put(HadithContract.Chapter.COLUMN_NAME_CATEGORY, category);
        cv.put(HadithContract.Chapter.COLUMN_NAME_NAME_SW, chapter_sw);
        cv.put(HadithContract.Chapter.COLUMN_NAME_NAME_AR, chapter_ar);
        return db.insert(HadithContract.Chapter.TABLE_NAME, null, cv);
    }

    /**
     * Yields the given id on success, or -1 if a row with that id is still present; clearSwahaba
     * empties the whole table before a full reload.
     */
    public long insertSwahaba(long id, String name, String ar) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Create a new map of values, where column names are the keys
        ContentValues values = new ContentValues();
        values.put(HadithContract.SwahabaEntry.COLUMN_NAME_NAME, name);
        values.put(HadithContract.SwahabaEntry.COLUMN_NAME_AR, ar);
        values.put(HadithContract.SwahabaEntry._ID, id);

        // Insert the new row, returning the primary key value of the new row
        return db.insert(HadithContract.SwahabaEntry.TABLE_NAME, null, values);
    }

    /**
     * Builds the chapter list for a category in chapter_index order and fills each chapter with
     * its hadith. One call therefore runs one query for the chapters plus one getChapterHadith
     * query per chapter: a category with 12 chapters costs 13 queries. An unknown category gives
     * an empty list.
     */
    public ArrayList<ChapterModel> getChapter(long categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                HadithContract.Chapter.TABLE_NAME,  // The table to query
                new String[]{HadithContract.Chapter._ID, HadithContract.Chapter.COLUMN_NAME_CATEGORY, HadithContract.Chapter.COLUMN_NAME_NAME_SW, HadithContract.Chapter.COLUMN_NAME_NAME_AR}, // The array of columns to return (pass null to get all)
                HadithContract.Chapter.COLUMN_NAME_CATEGORY + " = ?",
                new String[]{String.valueOf(categoryId)}, // The values for the WHERE clause
                null,   // don't group the rows
                null,   // don't filter by row groups
                HadithContract.Chapter.COLUMN_NAME_INDEX + " ASC"               // The sort order
        );

        ArrayList<ChapterModel> chapters = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.Chapter._ID));
            String name_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_NAME_SW));
            String name_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_NAME_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_CATEGORY));

            ChapterModel chapterModel = new ChapterModel(name_ar, name_sw, itemId, category);
            // Hadith are looked up by the chapter's _ID, not its chapter_index, so hadith rows
            // must store that _ID in hadith_chapter to appear here.
            ArrayList<ReadingModel> hadith = getChapterHadith(itemId);
            chapterModel.setHadith(hadith);

            chapters.add(chapterModel);
        }
        cursor.close();

        return chapters;
    }

    /**
     * Returns the category's chapter with the largest _ID, which is not necessarily the one with
     * the largest chapter_index; for chapters with ids 10, 11 and 12 it returns 12. Unlike
     * getChapter, the result carries no hadith list, and the result is null when the category has
     * no chapters.
     */
    public ChapterModel getLastChapter(long categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                HadithContract.Chapter.TABLE_NAME,  // The table to query
                new String[]{HadithContract.Chapter._ID, HadithContract.Chapter.COLUMN_NAME_CATEGORY, HadithContract.Chapter.COLUMN_NAME_NAME_SW, HadithContract.Chapter.COLUMN_NAME_NAME_AR}, // The array of columns to return (pass null to get all)
                HadithContract.Chapter.COLUMN_NAME_CATEGORY + " = ?",
                new String[]{String.valueOf(categoryId)}, // The values for the WHERE clause
                null,   // don't group the rows
                null,   // don't filter by row groups
                HadithContract.Chapter._ID + " DESC"               // The sort order
        );

        // Both paths close the cursor before returning. On an empty result moveToFirst is false,
        // and the method falls through to return null.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long itemId = cursor.getLong(
                        cursor.getColumnIndexOrThrow(HadithContract.Chapter._ID));
                String name_sw = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_NAME_SW));
                String name_ar = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_NAME_AR));
                long category = cursor.getLong(
                        cursor.getColumnIndexOrThrow(HadithContract.Chapter.COLUMN_NAME_CATEGORY));
                cursor.close();
                return new ChapterModel(name_ar, name_sw, itemId, category);
            }
            cursor.close();
        }

        return null;

    }

    /**
     * Lists the hadith of one chapter ordered by hadith_index ascending. A row from any category
     * matches as long as its hadith_chapter equals chapterId, and an unknown chapter gives an
     * empty list.
     */
    public ArrayList<ReadingModel> getChapterHadith(long chapterId) {
        SQLiteDatabase db = this.getReadableDatabase();

        // Every column the loop reads must be in this projection, because getColumnIndexOrThrow
        // throws IllegalArgumentException for a column the cursor does not contain.
        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        // The id is bound as text rather than concatenated; the column's INTEGER affinity converts
        // it, so '3' matches a stored 3.
        String selection = HadithContract.HadithEntry.COLUMN_NAME_CHAPTER + " = ?";
        String[] selectionArgs = {String.valueOf(chapterId)};

        // Ascending hadith_index puts the chapter's hadith in order; rows with equal index have no
        // defined order between them.
        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                HadithContract.HadithEntry.COLUMN_NAME_INDEX + " ASC"               // The sort order
        );

        ArrayList<ReadingModel> cursorList = new ArrayList<>();
        // moveToNext starts before the first row, so the loop also handles an empty cursor without
        // a separate check.
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
            long index = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
            String hadith_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
            String hadith_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
            String narration_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
            String narration_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
            int favourite = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
            int type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));


            // The model is built from type, id, index and the two hadith texts, and the stored
            // favourite value is set on it afterwards.
            ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
            hadith.setFavourite(favourite);
            cursorList.add(hadith);
        }
        cursor.close();
        return cursorList;
    }

    /**
     * Returns the hadith with the highest hadith_index in the chapter, or null when the chapter
     * has none; indices 1, 2 and 5 give the row with index 5. Every matching row is fetched, but
     * only the first is read.
     */
    public ReadingModel getLastChapterHadith(long chapterId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        String selection = HadithContract.HadithEntry.COLUMN_NAME_CHAPTER + " = ?";
        String[] selectionArgs = {String.valueOf(chapterId)};

        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                HadithContract.HadithEntry.COLUMN_NAME_INDEX + " DESC"               // The sort order
        );

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                long itemId = cursor.getLong(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
                long index = cursor.getLong(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
                String hadith_sw = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
                String hadith_ar = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
                String narration_sw = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
                String narration_ar = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
                long category = cursor.getLong(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
                String swahaba = cursor.getString(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
                int favourite = cursor.getInt(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
                int type = cursor.getInt(
                        cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));

                // Closed before the model is built, since every value has already been copied into
                // locals.
                cursor.close();

                ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
                hadith.setFavourite(favourite);
                return hadith;
            }
            cursor.close();
        }
        return null;
    }

    /**
     * Same row mapping as getChapterHadith, but selected by hadith_category, so the list spans all
     * chapters of the category. It is ordered by hadith_index alone, so hadith from different
     * chapters with equal indices have no defined order relative to each other.
     */
    public ArrayList<ReadingModel> getHadith(long categoryId) {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        String selection = HadithContract.HadithEntry.COLUMN_NAME_CATEGORY + " = ?";
        String[] selectionArgs = {String.valueOf(categoryId)};

        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                HadithContract.HadithEntry.COLUMN_NAME_INDEX + " ASC"               // The sort order
        );

        ArrayList<ReadingModel> cursorList = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
            long index = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
            String hadith_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
            String hadith_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
            String narration_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
            String narration_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
            int favourite = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
            int type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));


            ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
            hadith.setFavourite(favourite);
            cursorList.add(hadith);
        }
        cursor.close();
        return cursorList;
    }

    /**
     * Finds hadith of one category whose Swahili or Arabic text or narration contains query as a
     * substring. Each of the four LIKE placeholders gets its own copy of the pattern because
     * selectionArgs binds by position, and the category id comes fifth. For query 'sala' and
     * category 7 the arguments are '%sala%' four times, then '7'.
     */
    public ArrayList<ReadingModel> searchHadith(long categoryId, String query) {
        Log.i("Query", query);
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        // The parentheses keep the OR group together; without them AND binds tighter, and the
        // category filter would apply only to the last LIKE.
        String selection = "(" +
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR + " LIKE ?) AND " +
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY + " = ?";
        // SQLite's LIKE ignores case only for ASCII letters. A % or _ inside query acts as a
        // wildcard, since it is inserted as is. An empty query gives '%%', which matches every row
        // of the category whose text columns are not all NULL.
        String[] selectionArgs = {"%" + query + "%", "%" + query + "%", "%" + query + "%", "%" + query + "%", String.valueOf(categoryId)};

        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                HadithContract.HadithEntry.COLUMN_NAME_INDEX + " ASC"               // The sort order
        );

        ArrayList<ReadingModel> cursorList = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
            long index = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
            String hadith_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
            String hadith_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
            String narration_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
            String narration_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
            int favourite = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
            int type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));


            ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
            hadith.setFavourite(favourite);
            cursorList.add(hadith);
        }
        cursor.close();
        return cursorList;
    }

    /**
     * Same search as the overload above but across every category, with four placeholders instead
     * of five. Results from all categories come back in one list ordered only by hadith_index.
     */
    public ArrayList<ReadingModel> searchHadith(String query) {
        Log.i("Query", query);
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        String selection = "(" +
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW + " LIKE ?" +
                " OR " + HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR + " LIKE ?)";
        String[] selectionArgs = {"%" + query + "%", "%" + query + "%", "%" + query + "%", "%" + query + "%"};

        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                HadithContract.HadithEntry.COLUMN_NAME_INDEX + " ASC"               // The sort order
        );

        ArrayList<ReadingModel> cursorList = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
            long index = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
            // Logs each matching row's index here and its type below, so a large result produces
            // two log lines per match.
            Log.i("index", String.valueOf(index));
            String hadith_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
            String hadith_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
            String narration_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
            String narration_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
            int favourite = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
            int type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));

            Log.i("Type", String.valueOf(type));
            ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
            hadith.setFavourite(favourite);
            cursorList.add(hadith);
        }
        cursor.close();
        return cursorList;
    }


    /**
     * Returns every hadith whose favourite column equals 1, across all categories; rows holding
     * any other value, including the default 0, are left out. No sort order is given, so the list
     * follows whatever order SQLite scans the rows in.
     */
    public ArrayList<ReadingModel> getFavourite() {
        SQLiteDatabase db = this.getReadableDatabase();

        String[] projection = {
                HadithContract.HadithEntry._ID,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR,
                HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW,
                HadithContract.HadithEntry.COLUMN_NAME_INDEX,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR,
                HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW,
                HadithContract.HadithEntry.COLUMN_NAME_CATEGORY,
                HadithContract.HadithEntry.COLUMN_NAME_SWAHABA,
                HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE,
                HadithContract.HadithEntry.COLUMN_NAME_TYPE
        };

        String selection = HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE + " = ?";
        // The flag is bound as the text '1'; the column's INTEGER affinity converts it so it
        // compares equal to a stored 1.
        String[] selectionArgs = {String.valueOf(1)};

        Cursor cursor = db.query(
                HadithContract.HadithEntry.TABLE_NAME,  // The table to query
                projection,             // The array of columns to return (pass null to get all)
                selection,              // The columns for the WHERE clause
                selectionArgs,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        ArrayList<ReadingModel> cursorList = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry._ID));
            long index = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_INDEX));
            String hadith_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_SW));
            String hadith_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_HADITH_AR));
            String narration_sw = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_SW));
            String narration_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_NARRATION_AR));
            long category = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_CATEGORY));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_SWAHABA));
            int favourite = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE));
            int type = cursor.getInt(
                    cursor.getColumnIndexOrThrow(HadithContract.HadithEntry.COLUMN_NAME_TYPE));


            ReadingModel hadith = new ReadingModel(type, itemId, index, hadith_sw, hadith_ar);
            hadith.setFavourite(favourite);
            cursorList.add(hadith);
        }
        cursor.close();
        return cursorList;
    }

    /**
     * Sets the favourite column of the hadith with _ID id and returns the number of rows changed:
     * 1 when the id exists, 0 when it does not. getFavourite lists only rows set to 1.
     */
    public int favourite(long id, int favourite) {
        SQLiteDatabase db = this.getWritableDatabase();

        // New value for one column
        ContentValues values = new ContentValues();
        values.put(HadithContract.HadithEntry.COLUMN_NAME_FAVOURITE, favourite);

        // Which row to update, based on the id
        String selection = HadithContract.HadithEntry._ID
                + " = ?";
        String[] selectionArgs = {String.valueOf(id)};

        return db.update(
                HadithContract.HadithEntry.TABLE_NAME,
                values,
                selection,
                selectionArgs);

    }


    /**
     * Lists every swahaba row as a home item, in scan order, since no sort order is given. Each
     * item gets the first character of the name as its first argument, so 'Xyz' gives 'X'. The
     * name column must therefore be non-null and non-empty, or substring throws.
     */
    public ArrayList<HomeItemModel> getSwahaba() {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(
                HadithContract.SwahabaEntry.TABLE_NAME,  // The table to query
                new String[]{HadithContract.SwahabaEntry._ID, HadithContract.SwahabaEntry.COLUMN_NAME_AR, HadithContract.SwahabaEntry.COLUMN_NAME_NAME}, // The array of columns to return (pass null to get all)
                null,              // The columns for the WHERE clause
                null,          // The values for the WHERE clause
                null,           // don't group the rows
                null,            // don't filter by row groups
                null               // The sort order
        );

        ArrayList<HomeItemModel> list = new ArrayList<>();
        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.SwahabaEntry._ID));
            String item = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.SwahabaEntry.COLUMN_NAME_NAME));
            String item_ar = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.SwahabaEntry.COLUMN_NAME_AR));

            HomeItemModel homeItem = new HomeItemModel(item.substring(0, 1), item_ar, item);
            homeItem.setId(itemId);
            list.add(homeItem);
        }
        cursor.close();

        return list;

    }

    /**
     * Returns the categories attached to one swahaba with only id and name filled in; an unknown
     * swahaba id gives an empty list. The order is unspecified, since no sort order is passed.
     */
    public ArrayList<CategoryModel> getCategory(long swahabaId) {

        ArrayList<CategoryModel> list = new ArrayList<>();

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.query(HadithContract.CategoryEntry.TABLE_NAME,
                new String[]{HadithContract.CategoryEntry._ID,
                        HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA,
                        HadithContract.CategoryEntry.COLUMN_NAME_NAME},
                HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA + " = ?",
                new String[]{String.valueOf(swahabaId)},
                null,
                null,
                null
        );

        while (cursor.moveToNext()) {
            long itemId = cursor.getLong(
                    cursor.getColumnIndexOrThrow(HadithContract.CategoryEntry._ID));
            Log.i("Category iD", itemId + "");
            String item = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.CategoryEntry.COLUMN_NAME_NAME));
            String swahaba = cursor.getString(
                    cursor.getColumnIndexOrThrow(HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA));

            CategoryModel category = new CategoryModel(itemId, item);
            list.add(category);
        }
        cursor.close();

        return list;

    }

    /**
     * A null where clause deletes every row and makes delete return the number removed, which is
     * also logged. Categories, chapters and hadith of those swahaba stay in their own tables.
     */
    public int clearSwahaba() {
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(HadithContract.SwahabaEntry.TABLE_NAME, null, null);
        Log.i("Deleted Swahabas", String.valueOf(deleted));
        return deleted;
    }

    /**
     * Deletes only the category rows of one swahaba; chapters and hadith under those categories
     * stay until clearChapter and clearHadith run for each category id. The text id matches the
     * INTEGER column through SQLite's numeric affinity, so '4' removes rows stored as 4.
     */
    public int clearCategory(String swahabaId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(HadithContract.CategoryEntry.TABLE_NAME, HadithContract.CategoryEntry.COLUMN_NAME_SWAHABA + " = ?", new String[]{swahabaId});
        Log.i("Deleted Category", String.valueOf(deleted));
        return deleted;
    }

    /**
     * Removes every hadith of one category across all its chapters, and with them their favourite
     * flags, so a reloaded category starts with no favourites.
     */
    public int clearHadith(String categoryId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(HadithContract.HadithEntry.TABLE_NAME, HadithContract.HadithEntry.COLUMN_NAME_CATEGORY + " = ?", new String[]{categoryId});
        Log.i("Deleted Hadith", String.valueOf(deleted));
        return deleted;
    }

    /**
     * Removes the chapter rows of one category; hadith rows that point at those chapters stay
     * until clearHadith is called for the same category.
     */
    public int clearChapter(String categoryId) {
        SQLiteDatabase db = this.getWritableDatabase();
        int deleted = db.delete(HadithContract.Chapter.TABLE_NAME, HadithContract.Chapter.COLUMN_NAME_CATEGORY + " = ?", new String[]{categoryId});
        Log.i("Deleted Hadith", String.valueOf(deleted));
        return deleted;
    }

}
