/*
 * Turns a list of SubjectsListModel entries into clickable cards: each holder caches the name and
 * detail TextViews and the CardView, binding fills them from the decoded fields, and a tap hands
 * the bound item to goTolessonActivity, which starts the lessons screen. personalData is created
 * in onCreateViewHolder and used by later binds and clicks, so both rely on at least one holder
 * having been created first.
 */
package com.quadetec.devvanisanskrit.subjects;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.lessons.LessonsActivity;

import java.util.List;

/**
 * Lists subjects; tapping a card opens LessonsActivity for that subject.
 */
public class SubjectListAdapter extends RecyclerView.Adapter<SubjectListAdapter.PageViewHolder> {
    public final List items;
    public final Context context;
    public MyPersonalData personalData;

    // Constructor
    public SubjectListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    // Inflating layout
    @NonNull
    @Override
    public final PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        personalData = new MyPersonalData(context);
        View v = LayoutInflater.from(context).inflate(R.layout.subjectlistmodel, parent, false);
        PageViewHolder vh = new PageViewHolder(v);
        vh.nameView = v.findViewById(R.id.subjectname);
        vh.detailView = v.findViewById(R.id.textView3);
        vh.cardView = v.findViewById(R.id.cardView2);
        return vh;
    }

    @Override
    public final void onBindViewHolder(@NonNull PageViewHolder holder, final int position) {
        // Elements must be SubjectsListModel instances; the raw List gives no compile-time check,
        // so any other type fails this cast at bind time.
        final SubjectsListModel currentItem = (SubjectsListModel) items.get(position);

        holder.nameView.setText(personalData.decodeBase64(currentItem.getSubject()));
        // The detail line joins three parts with single spaces: label, decoded count, subtitle. A
        // count of 12 reads as the total-lessons label, then 12, then the subtitle string.
        String detailText = String.format("%s %s %s",context.getResources().getString(R.string.string_total_lesson) , personalData.decodeBase64(currentItem.getTotallesson()), context.getResources().getString(R.string.string_sub_title));
        holder.detailView.setText(detailText);


        // The lambda captures the item bound at this position; when the holder is reused, the next
        // bind replaces the listener, so a tap opens the subject currently shown.
        holder.cardView.setOnClickListener(v -> goTolessonActivity(v, currentItem));


    }


    // Holder
    public class PageViewHolder extends RecyclerView.ViewHolder {
        public PageViewHolder(View itemView) {
            super(itemView);
        }

        public TextView nameView;
        public TextView detailView;
        public CardView cardView;
    }



    /**
     * The title goes in decoded. The class and subject ids go decoded, under the keys LessonsActivity
     * reads, through a Bundle that is merged into the same extras.
     */
    private void goTolessonActivity(View view, SubjectsListModel subject) {
        Intent mIntent = new Intent(context, LessonsActivity.class);
        mIntent.putExtra("myMaincategory", "details");
        mIntent.putExtra("titlename", personalData.decodeBase64(subject.getSubject()));
        Bundle mBundle = new Bundle();
        mBundle.putString("mainclassid", personalData.decodeBase64(subject.getClassid()));
        mBundle.putString("subjectid", personalData.decodeBase64(subject.get_id()));
        mIntent.putExtras(mBundle);
        context.startActivity(mIntent);
    }

}
