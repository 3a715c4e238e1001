/*
 * RecyclerView adapter that shows one card per entry of classes, all built from the
 * item_lessondata layout. The caller must set classes and context before attaching it:
 * getItemCount reads classes, and onCreateViewHolder inflates with context and builds personalData
 * from it. onCreateViewHolder finds the views once per holder. onBindViewHolder then colors the
 * card from a string array, fills the three texts from the entry's fields and sets a
 * RowClickListener that carries the entry.
 */
package com.quadetec.devvanisanskrit.classes;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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
import com.quadetec.devvanisanskrit.RowClickListener;

import java.util.List;

public class ClassesDataAdapter extends RecyclerView.Adapter<ClassesDataAdapter.PageViewHolder> {

    /**
     * Raw list whose elements onBindViewHolder casts to ClassesModel; it must be non-null before
     * getItemCount runs.
     */
    public List classes = null;
    public Context context;
    public MyPersonalData personalData;


    public class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView sanskritText, englishText, numberText;
        public ImageView imageView;
        public CardView cardView;

        public PageViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    @Override
    public final int getItemViewType(int position) {
        // One fixed view type means every row uses the single layout inflated in
        // onCreateViewHolder.
        return 1;
    }


    @Override
    public final int getItemCount() {
        return classes.size();
    }


    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The color is picked by position, so received_color_list needs at least as many entries
        // as classes has rows; position 4, for example, reads the fifth color.
        String[] colorResources = context.getResources().getStringArray(R.array.received_color_list);
        holder.cardView.setCardBackgroundColor(Color.parseColor(colorResources[position]));
        // The same color is parsed again so the number text matches the card's background.
        int colorValue = Color.parseColor(colorResources[position]);
        holder.numberText.setTextColor(colorValue);

        ClassesModel classesData = (ClassesModel) classes.get(position);



        // Each text field goes through personalData.decodeBase64, and the two titles then through
        // htmlToSpanned so markup in them is rendered; the number stays plain text.
        holder.sanskritText.setText(personalData.htmlToSpanned(personalData.decodeBase64(classesData.getClassSans())));
        holder.englishText.setText(personalData.htmlToSpanned(personalData.decodeBase64(classesData.getClassEng())));
        holder.numberText.setText(personalData.decodeBase64(classesData.getClassnum()));

        holder.cardView.setOnClickListener(new RowClickListener(3, this, classesData));
    }


    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Recreated on every holder creation; onBindViewHolder uses whichever instance was made
        // last.
        personalData = new MyPersonalData(context);
        View view= LayoutInflater.from(context).inflate(R.layout.item_lessondata,parent,false);
        PageViewHolder holder=new PageViewHolder(view);
        holder.sanskritText = view.findViewById(R.id.sanskritTv);
        holder.englishText = view.findViewById(R.id.englishTv);
        holder.numberText = view.findViewById(R.id.classNumberText);
        holder.imageView = view.findViewById(R.id.itemImageView);
        holder.cardView = view.findViewById(R.id.cardview);
        return holder;
    }

}
