/*
 * Builds every screen in onCreate from the launching intent alone. It first seeds the database
 * from a bundled asset when no narrator exists. It then sets a bare RecyclerView as the whole
 * content and picks one adapter, testing the query extra first, then favourites, category and
 * narrator, and falling back to the narrator list. Row taps, a submitted search and the favourites
 * item all go through open, so each level is a new instance of this activity on the back stack.
 * The DBHelper lives only for one onCreate, and the lists handed to the adapters are read before
 * it is closed.
 */
package com.calmetro.hadith;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.calmetro.adapters.CategoryAdapter;
import com.calmetro.adapters.ChapterReadingAdapter;
import com.calmetro.adapters.FavouriteAdapter;
import com.calmetro.adapters.HomeItemsAdapter;
import com.calmetro.adapters.ReadingAdapter;
import com.calmetro.database.DBHelper;
import com.calmetro.models.CategoryModel;
import com.calmetro.models.HomeItemModel;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * The app's one screen, a list chosen by the intent's extras: no extra lists the narrators, a
 * narrator's id its categories, a category's id its chapters; favourites and a search query list
 * hadiths. A tap starts this activity again with the next extra, so Back returns to the last list.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Keys of the extras that choose a screen; because onCreate tests them in the order query,
     * favourites, category, narrator, an intent carrying several is shown by the first one
     * present.
     */
    public static final String EXTRA_NARRATOR = "narrator";
    public static final String EXTRA_CATEGORY = "category";
    public static final String EXTRA_FAVOURITES = "favourites";
    public static final String EXTRA_QUERY = "query";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened here and closed at the end of onCreate, once every list has been read into
        // memory.
        DBHelper dbHelper = new DBHelper(this);
        // An empty narrator table is taken as a first run; after loading, the same query returns
        // rows, so later starts skip the load.
        if (dbHelper.getSwahaba().isEmpty()) {
            loadSampleData(dbHelper);
        }
        // Built in code with no layout file, so the list is the only child of
        // android.R.id.content.
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        setContentView(list);

        Intent intent = getIntent();
        String query = intent.getStringExtra(EXTRA_QUERY);
        if (query != null) {
            // -1 stands for no category, which is the case for a search started from the home
            // list; any id of zero or more limits the search to that category.
            long category = intent.getLongExtra(EXTRA_CATEGORY, -1);
            ReadingAdapter adapter = new ReadingAdapter(this, category < 0
                    ? dbHelper.searchHadith(query) : dbHelper.searchHadith(category, query));
            adapter.setSearch(query);
            // The title is formatted from the query and the adapter's occurrence count, for
            // example "imani: 4 found" when three rows hold four matches.
            setTitle(getString(R.string.search_count, query, adapter.findOccurance()));
            list.setAdapter(adapter);
        } else if (intent.getBooleanExtra(EXTRA_FAVOURITES, false)) {
            setTitle(R.string.favourites);
            list.setAdapter(new FavouriteAdapter(this, dbHelper.getFavourite()));
        } else if (intent.hasExtra(EXTRA_CATEGORY)) {
            // The branch is chosen by hasExtra, so the default 0 here is read only when the extra
            // is present but holds no long.
            list.setAdapter(new ChapterReadingAdapter(this, dbHelper.getChapter(intent.getLongExtra(EXTRA_CATEGORY, 0))));
        } else if (intent.hasExtra(EXTRA_NARRATOR)) {
            // Kept final so that the click listener can turn a clicked position back into a
            // category id.
            final ArrayList<CategoryModel> categories = dbHelper.getCategory(intent.getLongExtra(EXTRA_NARRATOR, 0));
            CategoryAdapter adapter = new CategoryAdapter(this, categories);
            adapter.setOnItemClickListener(new CategoryAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // NO_POSITION is -1; without this check, categories.get(-1) would throw for a
                    // click on a row that has no adapter position.
                    if (position != RecyclerView.NO_POSITION) {
                        // The new intent carries only the category, so the next instance takes the
                        // chapter branch, and Back returns to this list.
                        open(new Intent().putExtra(EXTRA_CATEGORY, categories.get(position).getId()));
                    }
                }
            });
            list.setAdapter(adapter);
        } else {
            // The fallback, reached with no extras at all; the narrator list here is the same one
            // whose emptiness triggered the sample load.
            final ArrayList<HomeItemModel> narrators = dbHelper.getSwahaba();
            HomeItemsAdapter adapter = new HomeItemsAdapter(this, narrators);
            adapter.SetOnItemClickListener(new HomeItemsAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position != RecyclerView.NO_POSITION) {
                        open(new Intent().putExtra(EXTRA_NARRATOR, narrators.get(position).getId()));
                    }
                }
            });
            list.setAdapter(adapter);
        }
        // Safe to close here because every adapter above was given lists that were already
        // fetched.
        dbHelper.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // The search box is the action view of the menu item; its listener reacts to submits only.
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // A search keeps the open category, so it looks only inside it.
                open(new Intent().putExtras(getIntent()).putExtra(EXTRA_QUERY, query));
                // Returning true marks the submit as handled, so the SearchView does nothing
                // further with it.
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false leaves typing to the SearchView itself; nothing is searched
                // until submit.
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_favourites) {
            // Starts the favourites screen without copying the current extras, so favourites are
            // never limited to a category.
            open(new Intent().putExtra(EXTRA_FAVOURITES, true));
            return true;
        }
        // Other items, such as the search item, fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }

    private void open(Intent next) {
        // Every intent is built from extras only; setClass points it at this activity, so each
        // navigation adds one more MainActivity.
        startActivity(next.setClass(this, MainActivity.class));
    }

    /**
     * Fills an empty database from assets/sample_data.tsv: one tab-separated row a line, its first
     * field naming the table; lines starting with # are comments.
     */
    private void loadSampleData(DBHelper dbHelper) {
        // Try-with-resources closes the asset stream even when a row fails to parse; the text is
        // read as UTF-8, which the Arabic text needs.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(
                getAssets().open("sample_data.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // The limit -1 keeps trailing empty fields, so a hadith row whose later text
                // fields are blank still yields all eleven fields f[0] to f[10].
                String[] f = line.split("\t", -1);
                // Lines whose first field matches no case are skipped, such as # comment lines and
                // blank lines (a blank line splits to a single empty field).
                switch (f[0]) {
                    case "swahaba":
                        dbHelper.insertSwahaba(Long.parseLong(f[1]), f[2], f[3]);
                        break;
                    case "category":
                        dbHelper.insertCategory(Long.parseLong(f[1]), Long.parseLong(f[2]), f[3]);
                        break;
                    case "chapter":
                        dbHelper.insertChapter(Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3]), f[4], f[5]);
                        break;
                    case "hadith":
                        // A field that is not a number throws NumberFormatException, which this
                        // method does not catch, so it leaves onCreate.
                        dbHelper.insertHadith(Long.parseLong(f[1]), Long.parseLong(f[2]), Long.parseLong(f[3]), Long.parseLong(f[4]),
                                f[5], f[6], f[7], f[8], Integer.parseInt(f[9]), Integer.parseInt(f[10]));
                        break;
                }
            }
        } catch (IOException e) {
            // A missing or unreadable asset becomes an unchecked error, so the first screen fails
            // instead of opening with an empty list.
            throw new IllegalStateException("Sample data could not be read", e);
        }
    }
}
