/*
 * Shows favourited hadiths in a list that can also hold intro and chapter rows, choosing a layout
 * per row from each ReadingModel's getType() code. A hadith row shows either its Arabic text or
 * its getHadith_sw() text, depending on the model's isArabic flag. Each hadith row has a toggle
 * button and a popup menu for unfavouriting, reporting or sharing. The adapter changes the list it
 * was given: toggling flips the flag on the model, and unfavouriting writes through
 * DBHelper.favourite before removing the entry and notifying the RecyclerView. Row taps go to the
 * listener set by setOnItemClickListener.
 */
package com.calmetro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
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

import java.util.ArrayList;

public class FavouriteAdapter extends RecyclerView.Adapter<FavouriteAdapter.ViewHolder> {

    private int layout;
    /**
     * These view type codes are returned by getItemViewType and matched in onCreateViewHolder and
     * onBindViewHolder; they equal the model type codes 0, 1 and 2.
     */
    int ITEM_TYPE_INTRO = 0;
    int ITEM_TYPE_CHAPTER = 1;
    int ITEM_TYPE_ITEM = 2;
    SharedPreferences mpPref;
    OnItemClickListener mItemClickListener;
    View.OnClickListener onClickListener;
    Context context;
    private ArrayList<ReadingModel> mItemList;
    /**
     * The unfavourite menu action uses this to write the favourite value for a hadith id.
     */
    DBHelper dbHelper;

    /**
     * The list is stored, not copied, so removals made by the unfavourite action also change the
     * caller's list.
     */
    public FavouriteAdapter(Context context, ArrayList<ReadingModel> mItemList) {
        this.context = context;
        this.mItemList = mItemList;
        this.dbHelper = new DBHelper(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        /**
         * findViewById returns null for ids missing from the inflated layout, so onBindViewHolder
         * reads title only for intro rows and reads the display, change and menu views only for
         * hadith rows.
         */
        TextView title, change_tv, display_tv, display_sw_tv, index_tv;
        ImageButton menu_tv;

        public ViewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.title);
            display_tv = convertView.findViewById(R.id.display);
            display_sw_tv = convertView.findViewById(R.id.display_sw);
            change_tv = convertView.findViewById(R.id.change);
            index_tv = convertView.findViewById(R.id.index);
            menu_tv = convertView.findViewById(R.id.menu);

            // The whole row forwards taps to onClick; the change and menu buttons get their own
            // listeners during bind.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public FavouriteAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int viewType) {

        Context context = parent.getContext();

        if (viewType == ITEM_TYPE_INTRO) {
            View introFavouriteView = LayoutInflater.from(context).inflate(R.layout.reading_item_intro, parent, false);
            return new FavouriteAdapter.ViewHolder(introFavouriteView);
        } else if (viewType == ITEM_TYPE_CHAPTER) {
            // Chapter rows inflate the same reading_item_intro layout as intro rows; only hadith
            // rows use favourite_item_hadith.
            View chapterFavouriteView = LayoutInflater.from(context).inflate(R.layout.reading_item_intro, parent, false);
            return new FavouriteAdapter.ViewHolder(chapterFavouriteView);
        } else if (viewType == ITEM_TYPE_ITEM) {
            View hadithFavouriteView = LayoutInflater.from(context).inflate(R.layout.favourite_item_hadith, parent, false);
            return new FavouriteAdapter.ViewHolder(hadithFavouriteView);
        } else {
            // Unreachable through getItemViewType, which maps every model type code to one of the
            // three constants.
            throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");
        }
    }

    @Override
    public void onBindViewHolder(final FavouriteAdapter.ViewHolder holder, final int position) {
        // Chapter rows match neither branch, so they keep whatever content their layout has by
        // default.
        if (holder.getItemViewType() == ITEM_TYPE_INTRO) {
            // Html.fromHtml(String, int) exists only from API 24 (N), so older devices use the
            // one-argument form. Both branches render the same fixed HTML heading.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                holder.title.setText(Html.fromHtml("<p><strong>\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u062e\u064f \u0627\u0644\u0625\u0650\u0645\u064e\u0627\u0645\u064f \u0627\u0644\u0652\u062d\u064e\u0627\u0641\u0650\u0638\u064f \u0623\u064e\u0628\u064f\u0648 \u0639\u064e\u0628\u0652\u062f\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064f \u0628\u0652\u0646\u064f \u0625\u0650\u0633\u0652\u0645\u064e\u0627\u0639\u0650\u064a\u0644\u064e \u0628\u0652\u0646\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0628\u0652\u0646\u0650 \u0627\u0644\u0652\u0645\u064f\u063a\u0650\u064a\u0631\u064e\u0629\u0650 \u0627\u0644\u0652\u0628\u064f\u062e\u064e\u0627\u0631\u0650\u064a\u0651\u064f \u0631\u064e\u062d\u0650\u0645\u064e\u0647\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u062a\u064e\u0639\u064e\u0627\u0644\u064e\u0649\u060c \u0622\u0645\u0650\u064a\u0646\u064e:</strong></p>\n<p><strong>(1) \u0628\u064e\u0627\u0628\u064c: \u0643\u064e\u064a\u0652\u0641\u064e \u0643\u064e\u0627\u0646\u064e \u0628\u064e\u062f\u0652\u0621\u064f \u0627\u0644\u0652\u0648\u064e\u062d\u0652\u064a \u0625\u0650\u0644\u064e\u0649 \u0631\u064e\u0633\u064f\u0648\u0644\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650&nbsp; </strong><span style=\"font-weight: 400;\">\uf072</span><strong>\u060c&nbsp;</strong></p>\n<p><strong>\u0648\u064e\u0642\u064e\u0648\u0652\u0644\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u062c\u064e\u0644\u0651\u064e \u0630\u0650\u0643\u0652\u0631\u064f\u0647\u064f: </strong><span style=\"font-weight: 400;\">\ufd3f\u0625\u0650\u0646\u0651\u064e\u0627 \u0623\u064e\u0648\u0652\u062d\u064e\u064a\u0652\u0646\u064e\u0627 \u0625\u0650\u0644\u064e\u064a\u0652\u0643\u064e \u0643\u064e\u0645\u064e\u0627 \u0623\u064e\u0648\u0652\u062d\u064e\u064a\u0652\u0646\u064e\u0627 \u0625\u0650\u0644\u064e\u0649 \u0646\u064f\u0648\u062d\u064d \u0648\u064e\u0627\u0644\u0646\u0651\u064e\u0628\u0650\u064a\u0651\u0650\u064a\u0646\u064e \u0645\u0650\u0646\u0652 \u0628\u064e\u0639\u0652\u062f\u0650\u0647\u0650\ufd3e [\u0627\u0644\u0646\u0651\u0650\u0633\u064e\u0627\u0621\u064f: 163]</span></p>", Html.FROM_HTML_MODE_COMPACT));
            else
                holder.title.setText(Html.fromHtml("<p><strong>\u0642\u064e\u0627\u0644\u064e \u0627\u0644\u0634\u0651\u064e\u064a\u0652\u062e\u064f \u0627\u0644\u0625\u0650\u0645\u064e\u0627\u0645\u064f \u0627\u0644\u0652\u062d\u064e\u0627\u0641\u0650\u0638\u064f \u0623\u064e\u0628\u064f\u0648 \u0639\u064e\u0628\u0652\u062f\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0645\u064f\u062d\u064e\u0645\u0651\u064e\u062f\u064f \u0628\u0652\u0646\u064f \u0625\u0650\u0633\u0652\u0645\u064e\u0627\u0639\u0650\u064a\u0644\u064e \u0628\u0652\u0646\u0650 \u0625\u0650\u0628\u0652\u0631\u064e\u0627\u0647\u0650\u064a\u0645\u064e \u0628\u0652\u0646\u0650 \u0627\u0644\u0652\u0645\u064f\u063a\u0650\u064a\u0631\u064e\u0629\u0650 \u0627\u0644\u0652\u0628\u064f\u062e\u064e\u0627\u0631\u0650\u064a\u0651\u064f \u0631\u064e\u062d\u0650\u0645\u064e\u0647\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u064f \u062a\u064e\u0639\u064e\u0627\u0644\u064e\u0649\u060c \u0622\u0645\u0650\u064a\u0646\u064e:</strong></p>\n<p><strong>(1) \u0628\u064e\u0627\u0628\u064c: \u0643\u064e\u064a\u0652\u0641\u064e \u0643\u064e\u0627\u0646\u064e \u0628\u064e\u062f\u0652\u0621\u064f \u0627\u0644\u0652\u0648\u064e\u062d\u0652\u064a \u0625\u0650\u0644\u064e\u0649 \u0631\u064e\u0633\u064f\u0648\u0644\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650&nbsp; </strong><span style=\"font-weight: 400;\">\uf072</span><strong>\u060c&nbsp;</strong></p>\n<p><strong>\u0648\u064e\u0642\u064e\u0648\u0652\u0644\u064f \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u062c\u064e\u0644\u0651\u064e \u0630\u0650\u0643\u0652\u0631\u064f\u0647\u064f: </strong><span style=\"font-weight: 400;\">\ufd3f\u0625\u0650\u0646\u0651\u064e\u0627 \u0623\u064e\u0648\u0652\u062d\u064e\u064a\u0652\u0646\u064e\u0627 \u0625\u0650\u0644\u064e\u064a\u0652\u0643\u064e \u0643\u064e\u0645\u064e\u0627 \u0623\u064e\u0648\u0652\u062d\u064e\u064a\u0652\u0646\u064e\u0627 \u0625\u0650\u0644\u064e\u0649 \u0646\u064f\u0648\u062d\u064d \u0648\u064e\u0627\u0644\u0646\u0651\u064e\u0628\u0650\u064a\u0651\u0650\u064a\u0646\u064e \u0645\u0650\u0646\u0652 \u0628\u064e\u0639\u0652\u062f\u0650\u0647\u0650\ufd3e [\u0627\u0644\u0646\u0651\u0650\u0633\u064e\u0627\u0621\u064f: 163]</span></p>"));

        } else if (holder.getItemViewType() == ITEM_TYPE_ITEM) {
            // Exactly one of the two text views is visible: display_tv when isArabic() is true,
            // display_sw_tv otherwise.
            holder.display_sw_tv.setVisibility(mItemList.get(position).isArabic() ? View.GONE : View.VISIBLE);
            holder.display_tv.setVisibility(mItemList.get(position).isArabic() ? View.VISIBLE : View.GONE);

            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // Both texts are set whatever the flag says, so a toggle only needs a rebind to
                // switch which one shows. Each model string is parsed as HTML.
                holder.display_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_ar(), Html.FROM_HTML_MODE_COMPACT));
                holder.display_sw_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_sw(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.display_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_ar()));
                holder.display_sw_tv.setText(Html.fromHtml(mItemList.get(position).getHadith_sw()));
            }
            // The button names the language it switches to, so a row that is showing Arabic reads
            // "Swahili".
            holder.change_tv.setText(mItemList.get(position).isArabic() ? "Swahili" : "Arabic");

            // Toggles between the Arabic and Swahili text of this hadith
            holder.change_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The flag is flipped on the model itself, so the choice survives recycling
                    // and the rebind from notifyItemChanged reads it back. For example, a row
                    // showing Arabic (true) becomes false, and the rebind hides display_tv and
                    // shows display_sw_tv.
                    boolean is_arabic = !mItemList.get(position).isArabic();
                    mItemList.get(position).setArabic(is_arabic);
                    notifyItemChanged(position);
                }
            });

            holder.menu_tv. setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A fresh popup, anchored to the row's menu button, is built from
                    // favourite_hadith_menu on each tap.
                    PopupMenu popupMenu =  new PopupMenu(context,holder.menu_tv);
                    popupMenu.getMenuInflater().inflate(R.menu.favourite_hadith_menu,popupMenu.getMenu());

                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            switch (menuItem.getItemId()){
                                case R.id.action_unfavorite:
                                    // Order matters here: the database write reads the id before
                                    // the entry is removed from the list. The removal is then
                                    // announced, and the rows after it are told to rebind so their
                                    // positions refresh. For example, removing position 2 from six
                                    // items leaves five and refreshes positions 2 to 4 (count 5 -
                                    // 2 = 3).
                                    dbHelper.favourite(mItemList.get(position).getId(), 0);
                                    mItemList.remove(position);
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, mItemList.size() - position);
                                    break;

                                case R.id.action_report:
                                    // The report always uses the getHadith_sw() text, whichever
                                    // language the row is showing.
                                    Basic.reportHadith(context, mItemList.get(position).getHadith_sw());
                                    break;

                                case R.id.action_share:
                                    // The text comes from display_tv, which holds the rendered
                                    // getHadith_ar() string set during bind, whether or not that
                                    // view is visible.
                                    Log.i("Share hadith", holder.display_tv.getText().toString());
                                    Basic.share(context, holder.display_tv.getText().toString());
                                    break;

                                default:
                                    break;
                            }
                            // Returning true marks the click as handled for every menu item,
                            // including ids not listed in the switch.
                            return true;
                        }
                    });
                    popupMenu.show();
                }
            });

        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes from each model's getType() code, so one list can mix intro, chapter
        // and hadith rows in any order.
        int item_type = mItemList.get(position).getType();
        // Unknown types fall back to the hadith layout
        switch (item_type){
            case 0:
                return ITEM_TYPE_INTRO;
            case 1:
                return ITEM_TYPE_CHAPTER;
            case 2:
                return ITEM_TYPE_ITEM;
            default:
                return ITEM_TYPE_ITEM;
        }
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so no rows are shown.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
