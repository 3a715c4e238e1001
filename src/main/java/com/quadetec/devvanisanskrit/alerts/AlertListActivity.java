/*
 * Lists every stored alert from one query on the alerts table and shows a placeholder when the
 * table is empty. The activity keeps the readable database and the adapter's cursor open for its
 * whole life. onDestroy releases the cursor through the adapter before closing the database. Back
 * and the toolbar home button both restart MainActivity in a fresh task. The menu offers profile,
 * share and sign-out.
 */
package com.quadetec.devvanisanskrit.alerts;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.quadetec.devvanisanskrit.MainActivity;
import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.R;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;

public class AlertListActivity extends AppCompatActivity {
    /**
     * Stays open while the list is visible, because the adapter's cursor reads from it. It is
     * closed in onDestroy.
     */
    public SQLiteDatabase database;
    public MyPersonalData myPersonalData;

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // The default handling finishes this screen first. MainActivity is then started with
        // NEW_TASK and CLEAR_TASK, which empties the existing task, so back from MainActivity
        // leaves the app instead of returning here.
        Intent theIntent = new Intent(AlertListActivity.this, MainActivity.class);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(theIntent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alert_list);

        Toolbar toolbar = findViewById(R.id.toolbar_alert_list);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        myPersonalData = new MyPersonalData(AlertListActivity.this);
        myPersonalData.saveString("catnewdata100", "");
        SQLiteOpenHelper alertSqliteHelperClass = new AlertSqliteHelperClass(AlertListActivity.this);
        database = alertSqliteHelperClass.getReadableDatabase();
        ListView alertListView = findViewById(R.id.alertlist);
        // SELECT * includes the _id column that a CursorAdapter requires. There is no ORDER BY, so
        // rows come in whatever order SQLite returns them.
        Cursor cursor = database.rawQuery("SELECT * FROM alerts", null);
        AlertCursorAdapter alertCursorAdapter = new AlertCursorAdapter(AlertListActivity.this, R.layout.layout_alert_list_item, cursor, 0);
        // Must be set before the list can be clicked, because confirmDelete and the share listener
        // read this field rather than the constructor's context.
        alertCursorAdapter.context = AlertListActivity.this;

        alertListView.setAdapter(alertCursorAdapter);

        // The list fills upward, so the last rows of the cursor sit at the bottom of the screen.
        alertListView.setStackFromBottom(true);

        // For an empty table the no-alerts layout is shown and its text is set here. Otherwise the
        // layout is hidden.
        int numberofrows = cursor.getCount();
        LinearLayout noAlertsLayout = findViewById(R.id.no_item_alert);
        if (numberofrows < 1) {
            noAlertsLayout.setVisibility(View.VISIBLE);
            TextView textView=findViewById(R.id.noalerts);
            textView.setText(R.string.no_alerts);
        } else{
            noAlertsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // These ids come from the inflated menu_main resource plus the home button. Home does the
        // same as onBackPressed, but without finishing this activity first.
        int id = item.getItemId();
        if (id == android.R.id.home) {

            Intent theIntent = new Intent(AlertListActivity.this, MainActivity.class);
            theIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            theIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(theIntent);
            return true;

        }

        //noinspection SimplifiableIfStatement
        if (id == R.id.profile) {

            Intent theIntent = new Intent(AlertListActivity.this, ProfileActivity.class);

            startActivity(theIntent);

            return true;
        }
        if (id == R.id.share) {

            myPersonalData.shareApp();
            return true;
        }
        if (id == R.id.sign_out) {
            myPersonalData.signOut();
            return true;
        }

        // Any other id goes to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        // Closes the list's cursor, then the database.
        ((AlertCursorAdapter) ((ListView) findViewById(R.id.alertlist)).getAdapter()).changeCursor(null);
        // changeCursor(null) closes the adapter's old cursor, so it is released before the
        // database it reads from is closed.
        database.close();
        super.onDestroy();
    }
}
