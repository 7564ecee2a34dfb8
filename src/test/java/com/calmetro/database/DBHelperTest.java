/*
 * Tests DBHelper against rows inserted in setUp: two narrators, three categories, three chapters
 * and five hadith rows, with chosen ids and indexes. Each test reads them back through one group
 * of queries: getters, favourites, search, last-of, clear calls and upgrade. Expected lists are
 * compared as id lists, so the order of rows is part of each assertion.
 */
package com.calmetro.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calmetro.models.CategoryModel;
import com.calmetro.models.ChapterModel;
import com.calmetro.models.HomeItemModel;
import com.calmetro.models.ReadingModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private DBHelper db;

    @Before
    public void setUp() {
        db = new DBHelper(RuntimeEnvironment.getApplication());
        // Narrators 1 and 2 own categories 10, 11 and 20; category 11 gets no chapter or hadith,
        // so it serves as the empty case.
        db.insertSwahaba(1, "Amina", "ar-amina");
        db.insertSwahaba(2, "Juma", "ar-juma");
        db.insertCategory(10, 1, "Imani");
        db.insertCategory(11, 1, "Swala");
        db.insertCategory(20, 2, "Sadaka");
        // Inserted out of order: getChapter sorts by index, getLastChapter takes the highest id.
        db.insertChapter(101, 2, 10, "Pili", "ar-pili");
        db.insertChapter(100, 1, 10, "Kwanza", "ar-kwanza");
        db.insertChapter(200, 1, 20, "Sadaka", "ar-sadaka");
        // The ninth argument comes back as getIndex (1 for row 1001 below); rows 1001 and 1002 go
        // in reverse, so the ordering tests cannot pass on insertion order.
        db.insertHadith(1000, 1, 10, 100, "intro", "ar-intro", "", "", 0, 0);
        db.insertHadith(1002, 1, 10, 100, "second imani", "ar-2", "", "", 2, 2);
        db.insertHadith(1001, 1, 10, 100, "first Imani", "ar-1", "", "", 1, 2);
        db.insertHadith(1003, 1, 10, 101, "third", "ar-3", "", "", 3, 2);
        // The only "imani" match outside category 10, which tells the two search overloads apart.
        db.insertHadith(2000, 2, 20, 200, "other imani", "ar-other", "", "", 1, 2);
    }

    @After
    public void tearDown() {
        db.close();
    }

    /**
     * Reduces rows to their ids, so a whole ordered result fits in one assertEquals.
     */
    private static List<Long> ids(ArrayList<ReadingModel> rows) {
        List<Long> ids = new ArrayList<>();
        for (ReadingModel row : rows) ids.add(row.getId());
        return ids;
    }

    @Test
    public void storedRowsComeBackThroughTheGetters() {
        ArrayList<HomeItemModel> narrators = db.getSwahaba();
        assertEquals(2, narrators.size());
        HomeItemModel amina = narrators.get(0);
        // The title comes back as the initial of the Swahili name, the same rule the upgrade test
        // checks with "K".
        assertEquals(Arrays.asList("A", "Amina", "ar-amina", 1L),
                Arrays.asList(amina.getTitle(), amina.getTitle_sw(), amina.getTitle_ar(), amina.getId()));

        ArrayList<CategoryModel> categories = db.getCategory(1);
        assertEquals(2, categories.size());
        assertEquals("Imani", categories.get(0).getTitle());
        assertEquals(10, categories.get(0).getId());
        assertEquals("Sadaka", db.getCategory(2).get(0).getTitle());

        ArrayList<ChapterModel> chapters = db.getChapter(10);
        assertEquals("Kwanza", chapters.get(0).getName_sw());
        assertEquals("Pili", chapters.get(1).getName_sw());
        ArrayList<ReadingModel> first = chapters.get(0).getHadith();
        // Ordered by index, not by insertion: 1002 went in before 1001 yet comes after it; 1003
        // belongs to chapter 101, so it is not in this chapter.
        assertEquals(Arrays.asList(1000L, 1001L, 1002L), ids(first));
        assertEquals(0, first.get(0).getType());
        assertEquals("first Imani", first.get(1).getHadith_sw());
        assertEquals("ar-1", first.get(1).getHadith_ar());
        assertEquals(1, first.get(1).getIndex());

        // getHadith spans every chapter of category 10, so 1003 from chapter 101 appears after
        // chapter 100's rows.
        assertEquals(Arrays.asList(1000L, 1001L, 1002L, 1003L), ids(db.getHadith(10)));
    }

    @Test
    public void favouriteFlagSelectsTheFavourites() {
        // favourite returns the number of rows updated; setting the flag back to 0 empties the
        // favourites list.
        assertEquals(1, db.favourite(1001, 1));
        assertEquals(Arrays.asList(1001L), ids(db.getFavourite()));
        db.favourite(1001, 0);
        assertEquals(0, db.getFavourite().size());
    }

    @Test
    public void searchFindsAllMatchesOrOnlyThoseOfOneCategory() {
        // The match ignores case, since "first Imani" is found, and the order follows the index:
        // 1001 and 2000 both have index 1, while 1002 has index 2.
        assertEquals(Arrays.asList(1001L, 2000L, 1002L), ids(db.searchHadith("imani")));
        assertEquals(Arrays.asList(1001L, 1002L), ids(db.searchHadith(10, "imani")));
        // Category 11 holds no rows, so a query that matches elsewhere returns an empty list here.
        assertEquals(0, db.searchHadith(11, "imani").size());
    }

    @Test
    public void lastChapterAndLastHadithOrNullWhereThereIsNone() {
        assertEquals("Pili", db.getLastChapter(10).getName_sw());
        // Row 1002 is the highest in both id and index within chapter 100, so this assertion holds
        // under either ordering.
        assertEquals(1002, db.getLastChapterHadith(100).getId());
        // A parent with no children returns null here rather than throwing.
        assertNull(db.getLastChapter(11));
        assertNull(db.getLastChapterHadith(999));
    }

    @Test
    public void clearCallsRemoveOnlyTheGivenParentsRows() {
        // Each clear call takes the parent id as a String and returns the rows deleted: narrator 1
        // has two categories, category 10 has two chapters and four hadith rows, 1000 to 1003.
        assertEquals(2, db.clearCategory("1"));
        assertEquals(1, db.getCategory(2).size());
        assertEquals(2, db.clearChapter("10"));
        assertEquals(0, db.getChapter(10).size());
        assertEquals(1, db.getChapter(20).size());
        assertEquals(4, db.clearHadith("10"));
        assertEquals(0, db.getHadith(10).size());
        assertEquals(1, db.getHadith(20).size());
        assertEquals(2, db.clearSwahaba());
        assertEquals(0, db.getSwahaba().size());
    }

    @Test
    public void upgradeDiscardsAndRecreatesTheTables() {
        // Called directly with a higher version; afterwards every table must be empty and still
        // accept inserts.
        db.onUpgrade(db.getWritableDatabase(), DBHelper.DATABASE_VERSION, DBHelper.DATABASE_VERSION + 1);
        assertEquals(0, db.getSwahaba().size());
        assertEquals(0, db.getHadith(10).size());
        db.insertSwahaba(3, "Khadija", "ar-khadija");
        assertEquals("K", db.getSwahaba().get(0).getTitle());
    }
}
