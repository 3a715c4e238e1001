/*
 * Binds each row of the alerts table to one list item: title, message and date, a "new" label for
 * unread rows and an optional image loaded with Glide. Each row's card, delete icon and share icon
 * get listeners that hold that row's _id and text. The long-click and delete paths both call back
 * into confirmDelete. confirmDelete and the share listener read the public context field, so the
 * owning activity must set it before any click. The dialog's Delete button passes the _id to a
 * DialogActionListener in mode 0.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ResourceCursorAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.addcontent.addedqu.DialogDismissListener;

public class AlertCursorAdapter extends ResourceCursorAdapter {
    public static final int DEFAULT_CODE=0;

    /**
     * Not set by the constructor: the owner assigns it afterwards. confirmDelete builds an
     * AlertDialog on it, so it must be an activity context by the time the user taps.
     */
    public Context context;
    public AlertCursorAdapter(Context context, int layout, Cursor cursor, int flags) {
        super(context, layout, cursor, flags);
    }

    @Override
    public final void bindView(View view, Context ctx, Cursor cursor) {
        MyPersonalData personalData=new MyPersonalData(ctx);
        String titleString = cursor.getString(cursor.getColumnIndex("title"));
        String messageString = cursor.getString(cursor.getColumnIndex("message"));
        // A NULL link column becomes an empty string, so the checks below and the listeners never
        // receive null.
        String linkString = "";
        if(cursor.getString(cursor.getColumnIndex("link"))!=null){
            linkString = cursor.getString(cursor.getColumnIndex("link"));
        }
        String datedText = cursor.getString(cursor.getColumnIndex("dated"));
        int mID = cursor.getInt(cursor.getColumnIndex("_id"));

        TextView alertDateTextView = view.findViewById(R.id.alert_date_text_view);
        TextView alertTitleTextView = view.findViewById(R.id.alert_title_text_view);
        TextView alertMessageTextView = view.findViewById(R.id.alert_message_text_view);

        TextView newTextView = view.findViewById(R.id.new_text_view);
        ImageView alertImage = view.findViewById(R.id.alert_image);


        alertTitleTextView.setText(titleString);
        alertMessageTextView.setText(messageString);
        // The messaging service inserts rows with status "0", which shows the new label. Any other
        // value hides it.
        String status = cursor.getString(cursor.getColumnIndex("status"));
        if(status.equals("0")){
            newTextView.setVisibility(View.VISIBLE);
        }else{
            newTextView.setVisibility(View.GONE);
        }
        alertDateTextView.setText(datedText);

        // Both the empty string and the literal text "null" count as no image. The ImageView is
        // then hidden, so a reused view does not keep showing another row's picture.
        if(!linkString.equals("null") && !linkString.equals("")) {
            RequestManager manager = Glide.with(ctx);
            // The default alert icon shows while Glide loads, and the request follows ctx's
            // lifecycle.
            manager.load(linkString).placeholder(ctx.getResources().getDrawable(R.drawable.ic_default_alert_icon)).into(alertImage);
            alertImage.setVisibility(View.VISIBLE);
        }else{
            alertImage.setVisibility(View.GONE);
        }

        CardView clickItem = view.findViewById(R.id.smile_item_click_layout);
        // Listeners are replaced on every bind with this row's values, because the same view can
        // later be bound to a different row.
        clickItem.setOnClickListener(new AlertItemClickListener(ctx, titleString, mID, messageString, linkString, datedText));
        clickItem.setOnLongClickListener(new AlertLongClickListener(this,mID));

        ImageView deleteItem = view.findViewById(R.id.delete_alert_item);
        ImageView shareItem = view.findViewById(R.id.share_alert_item);

        deleteItem.setOnClickListener(new ConfirmDeleteClickListener(this,mID));

        shareItem.setOnClickListener(new ShareAlertClickListener(this,titleString,messageString,linkString));
    }

    /**
     * Shows a confirmation that can't be dismissed by tapping outside. Only its Delete button,
     * through DialogActionListener mode 0, removes the row with this _id.
     */
    public final void confirmDelete(int mID) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setMessage("Are you sure you want to delete this entry?");
        builder.setCancelable(false);

        builder.setPositiveButton("Delete", new DialogActionListener(mID,0,this));

        builder.setNegativeButton("Cancel ", new DialogDismissListener(2));

        AlertDialog alert = builder.create();
        alert.show();
    }
}
