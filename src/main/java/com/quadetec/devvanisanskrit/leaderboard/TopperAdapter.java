/*
 * Shows leaderboard entries as cards with a name, school, score, round photo and rank. Each text
 * field passes through personalData.decodeBase64. Name and school also go through capitalizeWords,
 * and the photo is loaded with Glide and cropped to a circle. The rank comes from list position,
 * not from the entry, so the list's order sets the ranking shown.
 */
package com.quadetec.devvanisanskrit.leaderboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;

import java.util.List;

public class TopperAdapter extends RecyclerView.Adapter<TopperAdapter.PageViewHolder> {

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        // listitem views
        public ImageView photoView;
        public TextView titleView, schoolView, scoreView, rankView;

        public PageViewHolder(View v) {
            super(v);

        }
    }

    public final List toppers;
    public final Context context;
    public MyPersonalData personalData;

    @Override
    public int getItemCount() {
        return (toppers!=null? toppers.size() : 0);
    }

    /**
     * Takes the toppers screen specifically but stores it as a plain Context for inflation and
     * Glide.
     */
    public TopperAdapter(ToppersListActivity context, List toppers) {
        this.context = context;
        this.toppers = toppers;
    }

    /**
     * Each position gets its own view type, so a holder is only reused at the same position and a
     * new one is created for every row; the viewType argument is not otherwise read.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    @NonNull
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Recreated for each holder; onBindViewHolder uses whichever instance was made last.
        personalData = new MyPersonalData(context);
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_toppers, parent, false);
        PageViewHolder holder = new PageViewHolder(view);
        holder.titleView = view.findViewById(R.id.title);
        holder.schoolView = view.findViewById(R.id.subtitle);
        holder.photoView = view.findViewById(R.id.photo);
        holder.scoreView = view.findViewById(R.id.score);
        holder.rankView = view.findViewById(R.id.rank);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        TopperModel model = (TopperModel) toppers.get(position);
        // The name is trimmed after decoding and before capitalizing; the school below is not
        // trimmed.
        holder.titleView.setText(personalData.capitalizeWords(personalData.decodeBase64(model.getToppername()).trim()));
        // Glide.with on the activity context ties the image load to that activity's lifecycle.
        RequestManager manager = Glide.with(context);
        RequestBuilder<Drawable> request = manager.load(personalData.decodeBase64(model.getPhoto()));
        // circular crop of the photo
        request.circleCrop().into(holder.photoView);
        String school = personalData.capitalizeWords(personalData.decodeBase64(model.getSchname()));
        holder.schoolView.setText(school);
        // A "%s" format gives the decoded text unchanged, and a null result prints as "null".
        String score = String.format("%s", personalData.decodeBase64(model.getScore()));
        holder.scoreView.setText(score);
        // Position is zero-based, so position 0 shows "Rank #1" and position 4 shows "Rank #5".
        String rank = "Rank #" + (position+1);
        holder.rankView.setText(rank);
    }

}
