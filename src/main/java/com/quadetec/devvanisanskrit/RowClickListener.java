/*
 * One OnClickListener class serves several list adapters. Each row gets an instance holding a kind
 * code, its adapter and its row data, and onClick switches on kind to cast them back and start the
 * matching screen. The adapter supplies the Context for startActivity. The data supplies the link,
 * id or name put into the Intent extras, which is mostly Base64-decoded through
 * MyPersonalData.decodeBase64.
 */
package com.quadetec.devvanisanskrit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.quadetec.devvanisanskrit.Resources.SambhagModel;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoAdapter;
import com.quadetec.devvanisanskrit.classes.ClassesDataAdapter;
import com.quadetec.devvanisanskrit.classes.ClassesModel;
import com.quadetec.devvanisanskrit.content.ContentAdapter;
import com.quadetec.devvanisanskrit.content.VideoFullActivityP;
import com.quadetec.devvanisanskrit.content.VideoModel;
import com.quadetec.devvanisanskrit.pdfs.PDFsAdapter;
import com.quadetec.devvanisanskrit.statistics.district_list.DistrcitListActivity;
import com.quadetec.devvanisanskrit.statistics.sambhag_list.SambhagListAdapter;
import com.quadetec.devvanisanskrit.subjects.SubjectsListActivity;

/**
 * The app's row click handler, chosen by kind: 2 plays an added video, 3 opens the subjects of a
 * class, 5 plays a lesson video, 8 opens a PDF link and any other kind opens the districts of a
 * division. adapter and data must be the types of that kind, or the casts fail.
 */
public final class RowClickListener implements View.OnClickListener {
    /**
     * Any value other than 2, 3, 5 and 8, including 0, reaches the default branch.
     */
    public final int kind;
    /**
     * adapter and data are held as Object so one class fits every adapter; each branch casts them
     * and throws ClassCastException on a mismatch.
     */
    public final Object adapter;
    public final Object data;

    public RowClickListener(int kind, Object adapter, Object data) {
        this.kind = kind;
        this.adapter = adapter;
        this.data = data;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 2: {
                Context context = ((AddedVideoAdapter) this.adapter).context;
                // VideoFullActivityP strips "https://youtu.be/" from the decoded link itself.
                context.startActivity(new Intent(context, VideoFullActivityP.class)
                        .putExtra("vidid", MyPersonalData.decodeBase64(((VideoModel) this.data).getLink())));
                return;
            }
            case 3: {
                Context context = ((ClassesDataAdapter) this.adapter).context;
                // Screens pass plain ids, so the class id is decoded.
                context.startActivity(new Intent(context, SubjectsListActivity.class)
                        .putExtra("mainclassid", MyPersonalData.decodeBase64(((ClassesModel) this.data).getId())));
                return;
            }
            // This builds the same intent as kind 2, but the Context comes from ContentAdapter
            // instead of AddedVideoAdapter.
            case 5: {
                Context context = ((ContentAdapter) this.adapter).context;
                context.startActivity(new Intent(context, VideoFullActivityP.class)
                        .putExtra("vidid", MyPersonalData.decodeBase64(((VideoModel) this.data).getLink())));
                return;
            }
            // For kind 8, data is already the link String rather than a model, so it is parsed as
            // is into an ACTION_VIEW intent for the system to resolve.
            case 8: {
                Context context = ((PDFsAdapter) this.adapter).context;
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse((String) this.data)));
                return;
            }
            default: {
                // Unlike the other branches, the default sends both the raw id and a decoded
                // display name.
                Context context = ((SambhagListAdapter) this.adapter).context;
                SambhagModel model = (SambhagModel) this.data;
                // The id goes on as the server sent it; DistrcitListActivity encodes it to post.
                context.startActivity(new Intent(context, DistrcitListActivity.class)
                        .putExtra("sambhagid", model.getId())
                        .putExtra("sambhagname", MyPersonalData.decodeBase64(model.getSambhagName())));
                return;
            }
        }
    }
}
