/*
 * Shows the contact layout under a toolbar titled nav_contact and hands each of three rows a
 * ContactClickListener that gets the activity and an index 0, 1 or 2.
 */
package com.quadetec.devvanisanskrit;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Contact screen: two rows write a mail to contact_email and the third opens website_url, each
 * through ContactClickListener.
 */
public class ContactActivity extends AppCompatActivity {
    public MyPersonalData personalData;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact);
        // Created before the listeners are attached; public, so code holding the activity can
        // reach it.
        personalData = new MyPersonalData(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.nav_contact);
        }
        findViewById(R.id.contact_mail).setOnClickListener(new ContactClickListener(this, 0));
        findViewById(R.id.contact_feedback).setOnClickListener(new ContactClickListener(this, 1));
        findViewById(R.id.contact_website).setOnClickListener(new ContactClickListener(this, 2));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled in onCreate closes the screen; other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
