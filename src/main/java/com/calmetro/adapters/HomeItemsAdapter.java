/*
 * Lists HomeItemModel entries, with each row in home_item_layout showing three texts: getTitle(),
 * getTitle_sw() and getTitle_ar(). The list is kept by reference and read on each bind. A tap on a
 * row reaches the listener set through SetOnItemClickListener, along with the row's adapter
 * position. Two private helpers look up resources by name in the app's own package: one returns a
 * mipmap id and the other returns string text.
 */
package com.calmetro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmetro.hadith.R;
import com.calmetro.models.HomeItemModel;

import java.util.ArrayList;

public class HomeItemsAdapter extends RecyclerView.Adapter<HomeItemsAdapter.ViewHolder> {

    private int layout;
    /**
     * This is the only view type getItemViewType returns; onCreateViewHolder accepts only 1 and
     * throws for anything else.
     */
    int ITEM_TYPE = 1;
    SharedPreferences mpPref;
    OnItemClickListener mItemClickListener;
    View.OnClickListener onClickListener;
    Context context;
    private ArrayList<HomeItemModel> mItemList;

    public HomeItemsAdapter(Context context, ArrayList<HomeItemModel> mItemList) {
        this.context = context;
        this.mItemList = mItemList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
    TextView title_tv,title_sw_tv,title_ar_tv;

        public ViewHolder(View convertView) {
            super(convertView);
            title_tv = convertView.findViewById(R.id.title);
            title_sw_tv = convertView.findViewById(R.id.title_sw);
            title_ar_tv = convertView.findViewById(R.id.title_ar);
            // The whole row is the click target, so any tap inside it reaches onClick.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (mItemClickListener != null) {
                // The position can be RecyclerView.NO_POSITION (-1) if the item has just left the
                // adapter; taps are dropped while no listener is set.
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public HomeItemsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {

        Context context = parent.getContext();
        switch (viewType) {
            case 1:
                View homeItemView = LayoutInflater.from(context).inflate(R.layout.home_item_layout, parent, false);
                return new HomeItemsAdapter.ViewHolder(homeItemView);

            default:
                // Only reached for a view type other than 1, which getItemViewType does not return
                // while ITEM_TYPE stays 1.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");

        }
    }

    @Override
    public void onBindViewHolder(final HomeItemsAdapter.ViewHolder holder, final int position) {
        holder.title_tv.setText(mItemList.get(position).getTitle());
        holder.title_sw_tv.setText(mItemList.get(position).getTitle_sw());
        holder.title_ar_tv.setText(mItemList.get(position).getTitle_ar());
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * The name starts with a capital S, so callers must use exactly this spelling rather than the
     * setOnItemClickListener used by the other adapters.
     */
    public void SetOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    private int getResource(String resourceName) {
        // Resolves a mipmap resource id by name at runtime; getIdentifier returns 0 when no
        // resource of that name exists, for example a misspelled name.
        return context.getResources().getIdentifier(resourceName, "mipmap", context.getPackageName());
    }

    private String getResourceName(String resourceName) {
        Resources res = context.getResources();
        // getIdentifier returns 0 for an unknown name. That case yields an empty string, because
        // calling getText(0) would throw Resources.NotFoundException.
        int id = res.getIdentifier(resourceName, "string", context.getPackageName());
        final String resName;
        if (id == 0) {
            resName = "";
        } else {
            resName = (String) res.getText(id);
        }
        return resName;
    }

}
