/*
 * Lists chapters for reading, with each row showing a chapter's getName_sw() text above a nested
 * RecyclerView of that chapter's hadiths. On each bind, onBindViewHolder builds a fresh vertical
 * LinearLayoutManager and a new ReadingAdapter over the chapter's getHadith() list, so the inner
 * list always reflects the ChapterModel now bound. The outer list is kept by reference and read on
 * each bind. A tap on a row goes, with its adapter position, to the listener given to
 * setOnItemClickListener.
 */
package com.calmetro.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calmetro.database.DBHelper;
import com.calmetro.hadith.R;
import com.calmetro.models.ChapterModel;

import java.util.ArrayList;

public class ChapterReadingAdapter extends RecyclerView.Adapter<ChapterReadingAdapter.ViewHolder> {

    private int layout;
    /**
     * This is the only view type getItemViewType returns, and it must match the single case that
     * onCreateViewHolder accepts.
     */
    int ITEM_TYPE_ITEM = 1;

    OnItemClickListener mItemClickListener;
    View.OnClickListener onClickListener;
    Context context;
    private ArrayList<ChapterModel> mItemList;
    DBHelper dbHelper;

    public ChapterReadingAdapter(Context context, ArrayList<ChapterModel> mItemList) {
        this.context = context;
        this.mItemList = mItemList;
        this.dbHelper = new DBHelper(context);
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener
    {

        TextView chapter_tv;
        RecyclerView hadiths_tv;

        public ViewHolder(View convertView) {
            super(convertView);
            chapter_tv = convertView.findViewById(R.id.chapter);
            hadiths_tv = convertView.findViewById(R.id.hadiths);
            // The whole row view is clickable, including the area around the nested list.
            convertView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v){
            if(mItemClickListener != null) {
                mItemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    @Override
    public ChapterReadingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                               int viewType) {

        Context context = parent.getContext();
        switch (viewType){
            case 1:
                View chapterView = LayoutInflater.from(context).inflate(R.layout.chapter_reading_item, parent, false);
                return new ChapterReadingAdapter.ViewHolder(chapterView);
            // Only reached if a view type other than 1 is requested, which getItemViewType does
            // not produce while ITEM_TYPE_ITEM stays 1.
            default: throw new RuntimeException("There is no type that matches the type " + viewType + " + make sure your using types    correctly");

        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.chapter_tv.setText(mItemList.get(holder.getAdapterPosition()).getName_sw());

        // Each chapter shows its hadiths in a nested vertical list
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        // Each inner list needs its own layout manager, because one LayoutManager instance can be
        // attached to only one RecyclerView at a time.
        holder.hadiths_tv.setLayoutManager(linearLayoutManager);

        // The inner adapter is rebuilt on every bind, so a recycled row switches to the new
        // chapter's hadiths instead of keeping the previous row's list.
        ReadingAdapter readingAdapter = new ReadingAdapter(context, mItemList.get(position).getHadith());
        holder.hadiths_tv.setAdapter(readingAdapter);

    }

    @Override
    public int getItemViewType(int position){
        return ITEM_TYPE_ITEM;
    }

    public int getBasicItemCount(){
        // A null chapter list counts as empty, so the outer RecyclerView shows no rows.
        return mItemList == null ? 0 : mItemList.size();
    }

    @Override
    public int getItemCount() {
        return getBasicItemCount();
    }

    public interface OnItemClickListener{
        public void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

}
