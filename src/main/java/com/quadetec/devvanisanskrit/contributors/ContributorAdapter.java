/*
 * A RecyclerView adapter that shows one card per ContributorModel: the name, a round photo loaded
 * with Glide, and a line counting questions and videos. Every displayed string is passed through
 * MyPersonalData.decodeBase64 first. onCreateViewHolder looks the views up once and keeps them on
 * the holder, and onBindViewHolder only fills them.
 */
package com.quadetec.devvanisanskrit.contributors;

import android.content.Context;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

import java.util.List;

public class ContributorAdapter extends RecyclerView.Adapter<ContributorAdapter.PageViewHolder> {

    public final Context context;
    /**
     * This is a raw List, and each element is cast to ContributorModel when bound, so an element
     * of any other type fails with a ClassCastException.
     */
    public final List contributors;
    public MyPersonalData preferences;

    public ContributorAdapter(Context context, List contributors) {
        this.context = context;
        this.contributors = contributors;
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return contributors != null ? contributors.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        ContributorModel contributor = (ContributorModel) contributors.get(position);
        // The decoded name is trimmed first, then its words are capitalised by
        // MyPersonalData.capitalizeWords.
        holder.title.setText(MyPersonalData.capitalizeWords(MyPersonalData.decodeBase64(contributor.getContributor()).trim()));
        Glide.with(this.context).load(MyPersonalData.decodeBase64(contributor.getPhoto()))
                .circleCrop()
                .into(holder.thumbnail);

        String subtitleText = "";
        String videosText = "";
        // A count that decodes to "0" leaves its part empty; any other decoded value gets a bold
        // number and a label.
        if (!MyPersonalData.decodeBase64(contributor.getQuCount()).equals("0")) {
            subtitleText = "<b>" + MyPersonalData.decodeBase64(contributor.getQuCount()) + "</b> Questions";
        }
        if (!MyPersonalData.decodeBase64(contributor.getVideoCount()).equals("0")) {
            videosText = "<b>" + MyPersonalData.decodeBase64(contributor.getVideoCount()) + "</b> Videos";
        }

        // For example, 4 questions and 2 videos give "<b>4</b> Questions | <b>2</b> Videos". 0
        // questions and 2 videos give only the video part, and both zero leave the subtitle empty.
        if (subtitleText.equals("") || videosText.equals("")) {
            subtitleText = subtitleText + videosText;
        } else {
            subtitleText = subtitleText + " | " + videosText;
        }
        Spanned spanned = MyPersonalData.htmlToSpanned(subtitleText);
        holder.subtitle.setText(spanned);
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // A new MyPersonalData is built each time a holder is created, replacing the one already
        // in the field.
        preferences = new MyPersonalData(context);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.contributor_card, parent, false);
        PageViewHolder viewHolder = new PageViewHolder(view);
        viewHolder.title = view.findViewById(R.id.title);
        viewHolder.subtitle = view.findViewById(R.id.subtitle);
        CardView card = view.findViewById(R.id.card_view);
        viewHolder.thumbnail = view.findViewById(R.id.thumbnail);
        return viewHolder;

    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subtitle;
        public ImageView thumbnail;

        public PageViewHolder(View v) {
            super(v);
        }
    }

}
