/*
 * Drives MainActivity under Robolectric through the intents it really sends. Most tests start from
 * the home screen with a null intent, whose onCreate seeds the sample data. They then follow each
 * tap by building the activity that the shadow recorded as started next. Static helpers lay lists
 * out at a fixed size so that rows exist, click popup-menu entries, and submit searches through a
 * menu built in the test. Assertions read row text by view id and cover navigation, the language
 * toggles, favourites, sharing, reporting and search highlighting.
 */
package com.calmetro.hadith;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.calmetro.database.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Activity start(Intent intent) {
        // setup drives the activity through create, start and resume, so the data is seeded and
        // the list adapter set before get returns.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** The activity that the given one started last. */
    static Activity next(Activity from) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call consumes
        // one started activity; the intent already names MainActivity because open set its class.
        return start(shadowOf(from).getNextStartedActivity());
    }

    /** The screen's list, laid out so that its rows exist. */
    static RecyclerView list(Activity activity) {
        // onCreate sets the RecyclerView as the content view, so it is child 0 of
        // android.R.id.content.
        RecyclerView list = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Before a measure and layout pass a RecyclerView has no child views, and getChildAt would
        // return null.
        layout(list);
        return list;
    }

    static void layout(View view) {
        // Exact specs give the view a definite 1080 by 1920 size, and only rows that fit in that
        // height are created.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks the given row of the popup menu that is open. */
    static void clickMenu(int position) {
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup content is either the ListView itself or a group whose first child is the
        // ListView; both shapes are handled.
        ListView items = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // A null view is allowed; the item listener still receives the position and the adapter's
        // id.
        items.performItemClick(null, position, items.getAdapter().getItemId(position));
    }

    /** The rows of the first chapter of the first category of the first narrator. */
    static RecyclerView firstChapter() {
        Activity home = start(null);
        // The click runs the adapter's listener, which calls open; next then builds the activity
        // that open started.
        list(home).getChildAt(0).performClick();
        Activity categories = next(home);
        list(categories).getChildAt(0).performClick();
        // Row 0 of the chapter list holds a nested RecyclerView with that chapter's intro, heading
        // and hadith rows.
        return (RecyclerView) list(next(categories)).getChildAt(0).findViewById(R.id.hadiths);
    }

    @Test
    public void startListsTheSampleNarrators() {
        RecyclerView list = list(start(null));
        // The sample data holds two narrators, and both fit on the laid-out screen.
        assertEquals(2, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("A", text(row, R.id.title));
        assertEquals("Amina (msimulizi wa mfano)", text(row, R.id.title_sw));
        assertEquals("أمينة (راوية تجريبية)", text(row, R.id.title_ar));
    }

    @Test
    public void tappingANarratorListsItsCategoriesNumberedFromOne() {
        Activity home = start(null);
        // Row 1 is the second narrator, whose single category shows index "1", so numbering runs
        // from position, not from the id.
        list(home).getChildAt(1).performClick();
        RecyclerView categories = list(next(home));
        assertEquals(1, categories.getAdapter().getItemCount());
        assertEquals("1", text(categories.getChildAt(0), R.id.index));
        assertEquals("Sadaka (mfano)", text(categories.getChildAt(0), R.id.title));
    }

    @Test
    public void tappingACategoryShowsItsChaptersWithTheirRows() {
        Activity home = start(null);
        list(home).getChildAt(0).performClick();
        Activity categories = next(home);
        assertEquals("2", text(list(categories).getChildAt(1), R.id.index));
        list(categories).getChildAt(0).performClick();
        RecyclerView chapters = list(next(categories));
        assertEquals(2, chapters.getAdapter().getItemCount());
        assertEquals("Mlango wa kwanza (mfano)", text(chapters.getChildAt(0), R.id.chapter));

        RecyclerView first = chapters.getChildAt(0).findViewById(R.id.hadiths);
        RecyclerView second = chapters.getChildAt(1).findViewById(R.id.hadiths);
        int[] types = {first.getAdapter().getItemViewType(0), first.getAdapter().getItemViewType(1),
                second.getAdapter().getItemViewType(0), second.getAdapter().getItemViewType(1)};
        // The first chapter opens with an intro (0) then a hadith (2); the second opens with a
        // chapter heading (1) then a hadith (2).
        assertEquals("[0, 2, 1, 2]", Arrays.toString(types));
        assertEquals("Utangulizi wa mfano: haya ni maandishi ya majaribio tu.", text(first.getChildAt(0), R.id.title));
        assertEquals("Kichwa cha mfano cha mlango wa pili", text(second.getChildAt(0), R.id.title));
        View card = second.getChildAt(1);
        assertEquals("3", text(card, R.id.index));
        assertEquals("Maandishi ya mfano ya mlango wa pili, si hadithi halisi.", text(card, R.id.display_sw));
    }

    @Test
    public void changeButtonShowsAndHidesTheArabicText() {
        RecyclerView rows = firstChapter();
        // Rows are fetched again after each click and layout, because a rebind may place the
        // position in another child view.
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.display).getVisibility());
        rows.getChildAt(1).findViewById(R.id.change).performClick();
        layout(rows);
        View card = rows.getChildAt(1);
        assertEquals(View.VISIBLE, card.findViewById(R.id.display).getVisibility());
        assertEquals("نص تجريبي عن الإيمان، ليس حديثا حقيقيا.", text(card, R.id.display));
        card.findViewById(R.id.change).performClick();
        layout(rows);
        assertEquals(View.GONE, rows.getChildAt(1).findViewById(R.id.display).getVisibility());
    }

    @Test
    public void introButtonFlipsItsLanguage() {
        RecyclerView rows = firstChapter();
        // On an intro row the change button swaps the title between Swahili and Arabic, and a
        // second click swaps it back.
        rows.getChildAt(0).findViewById(R.id.change).performClick();
        layout(rows);
        assertEquals("مقدمة تجريبية: هذا نص للتجربة فقط.", text(rows.getChildAt(0), R.id.title));
        rows.getChildAt(0).findViewById(R.id.change).performClick();
        layout(rows);
        assertEquals("Utangulizi wa mfano: haya ni maandishi ya majaribio tu.", text(rows.getChildAt(0), R.id.title));
    }

    static void submit(Activity activity, String query) {
        // The MenuBuilder receives the inflated menu, so the SearchView gets its listener without
        // an action bar.
        MenuBuilder menu = new MenuBuilder(activity);
        activity.onCreateOptionsMenu(menu);
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery(query, true);
    }

    /** The highlighted pieces of the Swahili text on each row, lower-cased. */
    static List<String> marks(RecyclerView rows) {
        List<String> marks = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView sw = rows.getChildAt(i).findViewById(R.id.display_sw);
            if (sw == null) continue;
            Spanned text = (Spanned) sw.getText();
            for (BackgroundColorSpan span : text.getSpans(0, text.length(), BackgroundColorSpan.class)) {
                // Lower-cased because the text may hold the word as "Imani" while the query is
                // "imani".
                marks.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().toLowerCase());
            }
        }
        return marks;
    }

    @Test
    public void favouriteFromAHadithMenuIsListedAndUnfavouriteTakesItOff() {
        RecyclerView rows = firstChapter();
        rows.getChildAt(1).findViewById(R.id.menu).performClick();
        // Entry 0 of a hadith row's popup favourites it; the same entry on a favourites row takes
        // it off.
        clickMenu(0);
        Activity reading = (Activity) rows.getContext();
        // Selecting the favourites item runs onOptionsItemSelected, which starts the favourites
        // screen.
        shadowOf(reading).clickMenuItem(R.id.action_favourites);
        RecyclerView favourites = list(next(reading));
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals("Maandishi ya mfano kuhusu imani, si hadithi halisi.", text(favourites.getChildAt(0), R.id.display_sw));

        favourites.getChildAt(0).findViewById(R.id.menu).performClick();
        clickMenu(0);
        // The adapter drops the row at once, without the screen being restarted.
        assertEquals(0, favourites.getAdapter().getItemCount());
        // A new DBHelper confirms that the flag was cleared in the database, not only in the
        // adapter.
        assertEquals(0, new DBHelper(RuntimeEnvironment.getApplication()).getFavourite().size());
    }

    @Test
    public void shareAndReportSendTheHadithText() {
        RecyclerView rows = firstChapter();
        Activity reading = (Activity) rows.getContext();
        rows.getChildAt(1).findViewById(R.id.menu).performClick();
        // Entry 1 shares through a chooser; entry 2 below opens a mail draft.
        clickMenu(1);
        Intent chooser = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // Share sends the Arabic text, while report below sends the Swahili text of the same
        // hadith.
        assertEquals("نص تجريبي عن الإيمان، ليس حديثا حقيقيا.", share.getStringExtra(Intent.EXTRA_TEXT));

        rows.getChildAt(1).findViewById(R.id.menu).performClick();
        clickMenu(2);
        Intent report = shadowOf(reading).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, report.getAction());
        assertEquals("mailto:", report.getDataString());
        assertEquals("Report of a hadith", report.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Maandishi ya mfano kuhusu imani, si hadithi halisi.", report.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void favouritesChangeButtonFlipsTheLanguageAndNamesTheOther() {
        // start(null) runs only to seed the sample data; favourite(2, 1) then flags row id 2
        // before the favourites screen reads the table.
        start(null);
        new DBHelper(RuntimeEnvironment.getApplication()).favourite(2, 1);
        RecyclerView favourites = list(start(new Intent().putExtra(MainActivity.EXTRA_FAVOURITES, true)));
        View row = favourites.getChildAt(0);
        // The button names the language it will switch to, so it reads "Arabic" while Swahili is
        // shown.
        assertEquals("Arabic", text(row, R.id.change));
        assertEquals(View.GONE, row.findViewById(R.id.display).getVisibility());
        row.findViewById(R.id.change).performClick();
        layout(favourites);
        row = favourites.getChildAt(0);
        assertEquals("Swahili", text(row, R.id.change));
        assertEquals(View.VISIBLE, row.findViewById(R.id.display).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.display_sw).getVisibility());
    }

    @Test
    public void searchListsTheMatchesHighlightedWithTheirCount() {
        Activity home = start(null);
        submit(home, "imani");
        Activity found = next(home);
        RecyclerView rows = list(found);
        // Three rows hold four matches, so the title counts occurrences, not rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("imani: 4 found", found.getTitle().toString());
        assertEquals(Arrays.asList("imani", "imani", "imani", "imani"), marks(rows));
    }

    @Test
    public void searchInsideACategoryListsOnlyItsHadith() {
        // Category 1 is taken as a category id in the sample data; the submitted query keeps that
        // extra, so only its rows are searched: 2 rows with 3 matches.
        Activity category = start(new Intent().putExtra(MainActivity.EXTRA_CATEGORY, 1L));
        submit(category, "imani");
        Activity found = next(category);
        assertEquals(2, list(found).getAdapter().getItemCount());
        assertEquals("imani: 3 found", found.getTitle().toString());
    }

    @Test
    public void emptyQueryHighlightsNothingAndCountsZero() {
        Activity found = start(new Intent().putExtra(MainActivity.EXTRA_QUERY, ""));
        // An empty query still takes the search branch, because the extra is non-null; the title
        // begins with the empty query, and no text is marked.
        assertEquals(": 0 found", found.getTitle().toString());
        assertTrue(marks(list(found)).isEmpty());
    }
}
