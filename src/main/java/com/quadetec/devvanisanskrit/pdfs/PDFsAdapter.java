/*
 * Binds a list of PDF entries to card rows, decoding each entry's base64 title and link through
 * MyPersonalData. The decoded link is shown as the subtitle and is also given, with this adapter,
 * to a RowClickListener set on the card, so a tap on the card reaches a listener that holds that
 * link.
 */
package com.quadetec.devvanisanskrit.pdfs;

import android.content.Context;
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

public class PDFsAdapter extends RecyclerView.Adapter<PDFsAdapter.PageViewHolder> {

    /**
     * Raw list; every element must be a PDFsModel, because onBindViewHolder casts to it.
     */
    public final List items;
    public MyPersonalData personalData;
    public final Context context;

    public PDFsAdapter(Context c, List pdfsList) {
        context = c;
        items = pdfsList;
    }

    @NonNull
    @Override
    public PageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder relies on personalData, and RecyclerView creates a holder before it
        // binds one, so the field is set by then; each new holder replaces it with a fresh
        // instance.
        personalData = new MyPersonalData(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View v = layoutInflater.inflate(R.layout.recyclerview_pdfs, parent, false);
        PageViewHolder holder = new PageViewHolder(v);
        holder.imageView = v.findViewById(R.id.iv);
        holder.titleView = v.findViewById(R.id.title);
        holder.subtitleView = v.findViewById(R.id.subtitle);
        holder.cardView = v.findViewById(R.id.card_view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull PageViewHolder pageViewHolder, int position) {

        // A non-PDFsModel element here throws ClassCastException.
        PDFsModel pdfsModel = (PDFsModel) items.get(position);

        //Setting the title and link
        pageViewHolder.titleView.setText(personalData.decodeBase64(pdfsModel.getTitle()));
        String link = personalData.decodeBase64(pdfsModel.getLink());
        pageViewHolder.subtitleView.setText(link);

        //Setting click listener per item
        RowClickListener listener = new RowClickListener(8, this, link);
        pageViewHolder.cardView.setOnClickListener(listener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows rather than throwing.
        return items != null ? items.size() : 0;
    }

    public static class PageViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public TextView subtitleView;
        public ImageView imageView;
        public CardView cardView;


        public PageViewHolder(View itemView) {
            super(itemView);

        }
    }
}
