/*
 * Shows one alert passed in Intent extras and records in the local SQLite alerts table that it has
 * been read. onCreate fills the toolbar and text views, then either loads the image with Glide or
 * hides it. Last, it sets status to "1" for the row whose _id came in the intent. The up arrow
 * finishes the activity and returns to the list.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.quadetec.devvanisanskrit.R;

/**
 * One alert from the list: title, date, message and its image (the link column), as
 * AlertItemClickListener hands them on. Opening it marks the row read, which clears the "new"
 * badge in the list.
 */
public class AlertActivity extends AppCompatActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertlone);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        String title = getIntent().getStringExtra("title");
        String message = getIntent().getStringExtra("message");
        String link = getIntent().getStringExtra("link");
        // dated is read as a CharSequence; a String extra also works here, since String implements
        // CharSequence.
        CharSequence dated = getIntent().getCharSequenceExtra("dated");
        // A missing _id yields 0, and the update below then matches no row unless one has _id 0.
        int id = getIntent().getIntExtra("_id", 0);

        ((TextView) findViewById(R.id.alert_title_text_view)).setText(title);
        ((TextView) findViewById(R.id.alert_date_text_view)).setText(dated);
        ((TextView) findViewById(R.id.alert_message_text_view)).setText(message);
        ImageView alertImage = findViewById(R.id.alert_image);
        // As in the list, the image is hidden when the link is empty or the text "null".
        if (link != null && !link.equals("") && !link.equals("null")) {
            // The placeholder shows the default alert icon while the image loads or if the load
            // fails to start.
            Glide.with(this).load(link).placeholder(R.drawable.ic_default_alert_icon).into(alertImage);
        } else {
            alertImage.setVisibility(View.GONE);
        }

        // The helper opens or creates the database, and the update below runs synchronously on the
        // main thread.
        SQLiteDatabase database = new AlertSqliteHelperClass(this).getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", "1");
        // The id is bound as a selection argument, so only the row with that key gets status "1".
        database.update("alerts", contentValues, "_id=?", new String[]{String.valueOf(id)});
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        // Menu items other than the up arrow get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
