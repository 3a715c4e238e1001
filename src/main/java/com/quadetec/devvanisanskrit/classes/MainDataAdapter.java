/*
 * Adapter that puts a header row at position 0 ahead of lesson-style rows. getItemViewType gives
 * type 0 only to position 0 and type 1 to every other position, and onCreateViewHolder inflates
 * item_header or item_lessondata to match that type. The holder keeps only the image view from the
 * inflated layout.
 */
package com.quadetec.devvanisanskrit.classes;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

public class MainDataAdapter extends RecyclerView.Adapter<MainDataAdapter.PageViewHolder> {


    public class PageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public final int getItemViewType(int position) {
        // Position 0 is the only one that gets type 0; onCreateViewHolder switches on this value.
        if (position == 0)
            return 0;
        return 1;
    }


    @Override
    public final int getItemCount() {
        throw null;
    }


    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder holder, @SuppressLint("RecyclerView") int position) {

        if (position != 0) {
            throw null;
        }

    }


    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        new MyPersonalData(null);
        View view;
        // viewType comes from getItemViewType, so 0 selects the header layout and any other value
        // selects the lesson row layout.
        if (viewType == 0) {
            view = LayoutInflater.from(null).inflate(R.layout.item_header, parent, false);
        } else {
            view= LayoutInflater.from(null).inflate(R.layout.item_lessondata,parent,false);
        }
        PageViewHolder holder=new PageViewHolder(view);
        TextView sanskritText = view.findViewById(R.id.sanskritTv);
        TextView englishText = view.findViewById(R.id.englishTv);
        TextView numberText = view.findViewById(R.id.classNumberText);
        holder.imageView = view.findViewById(R.id.itemImageView);
        CardView cardView = view.findViewById(R.id.cardview);

        return holder;
    }

}
