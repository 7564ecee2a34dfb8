/*
 * Shows a numbered list of category titles in a RecyclerView, with each row built from the
 * category_item layout. The constructor keeps the caller's list by reference, and onBindViewHolder
 * reads that list on every bind. A tap on a row goes through the ViewHolder's onClick to the
 * listener set with setOnItemClickListener, which gets the tapped view and its adapter position.
 */
package com.calmetro.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.calmetro.hadith.R;
import com.calmetro.models.CategoryModel;

import java.util.ArrayList;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {

    private int layout;
    /**
     * This is the only view type the adapter reports, and onCreateViewHolder accepts only the
     * value 1, so changing this without changing that case makes row creation throw.
     */
    int ITEM_TYPE = 1;
    SharedPreferences mpPref;
    OnItemClickListener mItemClickListener;
    View.OnClickListener onClickListener;
    Context context;
    private ArrayList<CategoryModel> mItemList;

    public CategoryAdapter(Context context, ArrayList<CategoryModel> mItemList) {
        this.context = context;
        this.mItemList = mItemList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        TextView index_tv, title;
        RadioButton radioButton;

        public ViewHolder(View convertView) {
            super(convertView);
            title = convertView.findViewById(R.id.title);
            index_tv = convertView.findViewById(R.id.index);
            radioButton = convertView.findViewById(R.id.radio);
            // The whole row is the click target, so a tap anywhere in it reaches onClick below.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until a listener is set; the position passed can be
            // RecyclerView.NO_POSITION (-1) if the item has just left the adapter.
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public CategoryAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                         int viewType) {

        Context context = parent.getContext();
        switch (viewType) {
            case 1:
                View categoryView = LayoutInflater.from(context).inflate(R.layout.category_item, parent, false);
                return new CategoryAdapter.ViewHolder(categoryView);

            default:
                // Only reached for a view type other than 1, which getItemViewType never returns
                // while ITEM_TYPE stays 1.
                throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");

        }
    }

    @Override
    public void onBindViewHolder(final CategoryAdapter.ViewHolder holder, final int position) {
        String category = mItemList.get(position).getTitle();

        holder.title.setText(category);
        // The index label is one-based: position 0 shows "1" and position 4 shows "5".
        holder.index_tv.setText(String.valueOf(position + 1));
    }

    @Override
    public int getItemViewType(int position) {
        return ITEM_TYPE;
    }

    public int getBasicItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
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
