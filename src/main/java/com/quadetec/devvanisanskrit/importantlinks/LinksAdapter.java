/*
 * Shows a list of link records as cards, each with a title and its link text, both passed through
 * personalData.decodeBase64. Tapping a card sends an ACTION_VIEW intent in the browsable category
 * for that link. Child views are looked up once per holder in onCreateViewHolder, and
 * onBindViewHolder fills them. onBindViewHolder also uses the personalData that onCreateViewHolder
 * creates, so it relies on RecyclerView creating a holder before it binds one.
 */
package com.quadetec.devvanisanskrit.importantlinks;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import java.util.List;

public class LinksAdapter extends RecyclerView.Adapter<LinksAdapter.PageViewHolder> {

    public static class PageViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView, subtitleView;

        public CardView cardView;

        public PageViewHolder(View v) {
            super(v);

        }

    }

    /**
     * May be null, in which case getItemCount reports 0 and nothing is bound; every element must
     * be a LinksModel or the cast in onBindViewHolder throws.
     */
    public final List links;
    public final Context context;
    /**
     * Null until the first onCreateViewHolder call, which replaces it with a new instance each
     * time a holder is built.
     */
    public MyPersonalData personalData;

    @Override
    public int getItemCount() {
        return (links!=null? links.size() : 0);
    }

    public LinksAdapter(Context context, List links) {
        this.context = context;
        this.links = links;
    }

    @Override
    @NonNull
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        personalData = new MyPersonalData(context);
        // attachToRoot is false because RecyclerView adds the row itself; attaching here would
        // give the view two parents.
        View view = LayoutInflater.from(context).inflate(R.layout.item_card_departments, parent, false);
        PageViewHolder holder = new PageViewHolder(view);
        holder.iconView = view.findViewById(R.id.imageview);
        holder.titleView = view.findViewById(R.id.title);
        holder.subtitleView = view.findViewById(R.id.subtitle);
        holder.cardView = view.findViewById(R.id.card_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder holder, int position) {
        LinksModel model = (LinksModel) links.get(position);
        holder.titleView.setText(personalData.decodeBase64(model.getTitle()));
        // The decoded link is kept in a local so the click listener captures the value for this
        // bind; rebinding a recycled card replaces the listener, so the card opens its current
        // link.
        String link = personalData.decodeBase64(model.getLinks());
        holder.subtitleView.setText(link);

        holder.cardView.setOnClickListener(v -> {
            // on item click
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            context.startActivity(intent);
        });

    }

}
