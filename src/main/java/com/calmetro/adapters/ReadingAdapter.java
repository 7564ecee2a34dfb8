/*
 * Binds a list of ReadingModel entries to a RecyclerView as three row kinds: intro rows, chapter
 * headings and numbered hadith rows. The model's type number picks the view type, which picks the
 * layout to inflate and which branch of onBindViewHolder fills the row. Each row's Arabic flag
 * lives on its model, so a toggle button flips the flag and asks for that row to be rebound. A
 * search string, set from outside, drives highlighting in the Swahili text and the match count
 * from findOccurance. Row clicks go to an optional listener, and each hadith row has a popup menu
 * for favourite, share and report.
 */
package com.calmetro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.calmetro.database.DBHelper;
import com.calmetro.hadith.R;
import com.calmetro.helpers.Basic;
import com.calmetro.models.ReadingModel;
import com.xeoh.android.texthighlighter.TextHighlighter;

import java.util.ArrayList;

public class ReadingAdapter extends RecyclerView.Adapter<ReadingAdapter.ViewHolder> {


    /**
     * The constructor keeps the caller's list itself, so Arabic toggles written here change the
     * caller's models too.
     */
    private ArrayList<ReadingModel> mItemList;

    /**
     * Stays null until setSearch is called; while null, rows get no highlighting and findOccurance
     * returns 0.
     */
    String search;
    private int layout;

    OnItemClickListener mItemClickListener;

    Context context;

    /**
     * These three values are what getItemViewType returns and what onCreateViewHolder compares
     * against.
     */
    int ITEM_TYPE_INTRO = 0;
    int ITEM_TYPE_CHAPTER = 1;
    int ITEM_TYPE_ITEM = 2;

    SharedPreferences mpPref;

    View.OnClickListener onClickListener;

    DBHelper dbHelper;

    public ReadingAdapter(Context context, ArrayList<ReadingModel> itemList) {
        this.context = context;
        this.mItemList = itemList;
        dbHelper = new DBHelper(context);
    }

    public void setSearch(String search) {
        this.search = search;
    }

    /**
     * One holder class serves all three layouts; findViewById yields null for ids a layout lacks,
     * so each bind branch touches only the fields its own layout has.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView title;
        TextView index_tv;
        ImageButton change_tv;
        ImageButton menu_tv;

        TextView display_tv;
        TextView display_sw_tv;

        TextView narration_sw_tv;
        TextView narration_ar_tv;

        public ViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            display_tv = itemView.findViewById(R.id.display);
            display_sw_tv = itemView.findViewById(R.id.display_sw);
            change_tv = itemView.findViewById(R.id.change);
            index_tv = itemView.findViewById(R.id.index);
            menu_tv = itemView.findViewById(R.id.menu);
            narration_sw_tv = itemView.findViewById(R.id.narration_sw);
            narration_ar_tv = itemView.findViewById(R.id.narration_ar);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // With no listener registered, a row tap does nothing.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        Context context = parent.getContext();
        if (viewType == ITEM_TYPE_INTRO) {
            view = LayoutInflater.from(context).inflate(R.layout.reading_item_intro, parent, false);
            return new ViewHolder(view);
        } else if (viewType == ITEM_TYPE_CHAPTER) {
            view = LayoutInflater.from(context).inflate(R.layout.reading_chapter_item, parent, false);
            return new ViewHolder(view);
        } else if (viewType == ITEM_TYPE_ITEM) {
            view = LayoutInflater.from(context).inflate(R.layout.reading_item_hadith, parent, false);
            return new ViewHolder(view);
        }
        // Reached only for a view type other than the three constants.
        throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        String data;

        // Chapter rows show only the Swahili chapter text, parsed as HTML.
        if (holder.getItemViewType() == ITEM_TYPE_CHAPTER) {
            data = mItemList.get(position).getChapter_sw();
            // API 24 and up take the flagged Html.fromHtml overload; older releases only have the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.title.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.title.setText(Html.fromHtml(data));
            }
        } else if (holder.getItemViewType() == ITEM_TYPE_INTRO) {
            // Intro rows show one language at a time: Arabic text when the flag is set, otherwise
            // Swahili.
            boolean isArabic = mItemList.get(position).isArabic();
            if (isArabic) {
                data = mItemList.get(position).getHadith_ar();
            } else {
                data = mItemList.get(position).getHadith_sw();
            }
            // The arrow icon follows the same flag, collapsed-style when Arabic is shown.
            holder.change_tv.setImageResource(isArabic ? R.drawable.ic_menu_drop_less : R.drawable.ic_menu_drop_more);
            holder.change_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Toggling the model flag and calling notifyItemChanged rebinds this row, so
                    // the text and icon are chosen again above.
                    mItemList.get(position).setArabic(!mItemList.get(position).isArabic());
                    notifyItemChanged(position);
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.title.setText(Html.fromHtml(data, Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.title.setText(Html.fromHtml(data));
            }

        } else if (holder.getItemViewType() == ITEM_TYPE_ITEM) {

            // Hadith rows fill both the Arabic and the Swahili views; the flag below only controls
            // whether the Arabic view is visible.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                holder.display_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_ar(), Html.FROM_HTML_MODE_COMPACT));
                holder.display_sw_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_sw(), Html.FROM_HTML_MODE_COMPACT));

            } else {
                holder.display_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_ar()));
                holder.display_sw_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_sw()));
            }

            if (search != null) {
                TextHighlighter hg = new TextHighlighter()
                        .setBackgroundColor(Color.GREEN)
                        .setForegroundColor(Color.RED)
                        .setBold(true)
                        .setItalic(true)
                        .addTarget(holder.display_sw_tv);

                // Highlighting is applied only to the Swahili view, matching the search text
                // there.
                hg.highlight(search, TextHighlighter.BASE_MATCHER);
                hg.invalidate(TextHighlighter.CASE_INSENSITIVE_MATCHER);

            }

            boolean isArabic = mItemList.get(position).isArabic();
            // GONE rather than INVISIBLE, so the hidden Arabic text takes up no space in the row.
            holder.display_tv.setVisibility(isArabic ? View.VISIBLE : View.GONE);
            holder.change_tv.setImageResource(isArabic ? R.drawable.ic_menu_drop_less : R.drawable.ic_menu_drop_more);

            holder.index_tv.setText(String.valueOf(mItemList.get(position).getIndex()));
            holder.change_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mItemList.get(position).setArabic(!mItemList.get(position).isArabic());
                    notifyItemChanged(position);
                }
            });
            holder.menu_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The popup is anchored to this row's menu button and built fresh on every
                    // tap.
                    PopupMenu popupMenu = new PopupMenu(context, holder.menu_tv);
                    popupMenu.getMenuInflater().inflate(R.menu.hadith_menu, popupMenu.getMenu());
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()) {
                                case R.id.action_favorite:
                                    // Marks this entry as favourite in the database by its id,
                                    // passing 1 as the value.
                                    dbHelper.favourite(mItemList.get(position).getId(), 1);
                                    break;
                                case R.id.action_share:
                                    Log.i("Share hadith", holder.display_tv.getText().toString());
                                    // Shares the text currently shown in the Arabic view, not the
                                    // Swahili text.
                                    Basic.share(context, holder.display_tv.getText().toString());
                                    break;
                                case R.id.action_report:
                                    // Reports using the entry's Swahili text.
                                    Basic.reportHadith(context, mItemList.get(position).getHadith_sw());
                                    break;
                            }
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });
        }
    }

    /*
     * tells how many times the search string is found
     */
    public int findOccurance() {
        // Counts across every entry's Swahili text, lowercasing both sides so case is ignored; for
        // example, search "Sala" in "sala na Sala" gives 2.
        int counter = 0;

        if (search != null) {
            for (int i = 0; i < mItemList.size(); i++) {
                String hadith = mItemList.get(i).getHadith_sw().toLowerCase();
                counter += countOccurrences(hadith, search.toLowerCase());
                Log.i("Occurance", String.valueOf(counter));
            }
        }
        return counter;
    }

    /*
     * counts the non-overlapping occurrences of what in text
     */
    protected int countOccurrences(String text, String what) {
        int index = 0;
        int count = 0;

        // Without this guard, indexOf would keep finding an empty string at the same index and the
        // loop would never end.
        if (what.isEmpty()) {
            return 0;
        }

        while (index != -1)

        {
            // Starts at the last match's end, so matches never overlap: "aa" in "aaaa" is found at
            // 0 and then at 2, giving 2, not 3.
            index = text.indexOf(what, index);

            if (index != -1) {
                count++;
                index += what.length();
            }
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 maps to intro, 1 to chapter, and any other value falls back to a hadith row, so
        // onCreateViewHolder always gets one of its three known types.
        switch (mItemList.get(position).getType()) {
            case 0:
                return ITEM_TYPE_INTRO;
            case 1:
                return ITEM_TYPE_CHAPTER;
            default:
                return ITEM_TYPE_ITEM;
        }
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public void setOnItemClickListener(ReadingAdapter.OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
