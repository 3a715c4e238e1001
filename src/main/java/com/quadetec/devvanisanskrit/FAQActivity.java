/*
 * Shows the FAQ list, first from a JSON cache in the app's preferences and then from FAQsViewModel
 * when that cache is empty or stale. onCreate parses "faqsdata_16" with Gson into faqList and
 * fills the faqsmainlayout container through populateFaqList. If a reload is due, it attaches an
 * AppDataObserver that holds the same container. The toolbar menu offers profile, share and
 * sign-out through the shared MyPersonalData helper.
 */
package com.quadetec.devvanisanskrit;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.FAQsModel;
import com.quadetec.devvanisanskrit.Resources.FAQsViewModel;
import com.quadetec.devvanisanskrit.signin.ProfileActivity;


import java.util.Date;
import java.util.List;

public class FAQActivity extends AppCompatActivity {
    /**
     * Null when nothing is cached, because Gson returns null for a null JSON string.
     */
    public List<FAQsModel> faqList;

    public MyPersonalData personalData;

    /**
     * Each item inflates one faqlayout row, and its question and answer text first pass through
     * MyPersonalData.decodeBase64. A null or empty list returns before removeAllViews, so rows
     * already shown stay; a non-empty list replaces them all.
     */
    public final void populateFaqList(LinearLayout linearLayout, List<FAQsModel> list) {
        if (list != null && list.size() > 0) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            linearLayout.removeAllViews();
            for (int i = 0; i < list.size(); i++) {
                // With a null parent, the row's root layout parameters from XML are not applied,
                // and addView then gives the row the container's default ones.
                View row = layoutInflater.inflate(R.layout.faqlayout, null);
                TextView questionView = row.findViewById(R.id.faqsquestion);
                TextView answerView = row.findViewById(R.id.faqsanswer);
                questionView.setText(MyPersonalData.decodeBase64(list.get(i).getQuestion()));
                answerView.setText(MyPersonalData.decodeBase64(list.get(i).getAnswer()));
                linearLayout.addView(row);
            }
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_faqs);
        this.personalData = new MyPersonalData(this);
        LinearLayout linearLayout = findViewById(R.id.faqsmainlayout);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("FAQs");
        }
        // Cached FAQs are stored as JSON in the app's preferences.
        Context context = this.personalData.context;
        // "faqsdata_16" and "ht7" are both among the keys MainActivity's exit item passes to
        // removePref.
        SharedPreferences sharedPreferences = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE);
        this.faqList = new Gson().fromJson(sharedPreferences.getString("faqsdata_16", null),
                new TypeToken<List<FAQsModel>>() {}.getType());
        if (this.faqList != null && this.faqList.size() > 0) {
            populateFaqList(linearLayout, this.faqList);
        }
        long now = new Date().getTime();
        long lastLoadTime = (this.personalData.getPrefString("ht7") == null || this.personalData.getPrefString("ht7").equals("")) ? 0L : Long.parseLong(this.personalData.getPrefString("ht7"));
        // If "ht7" is missing or empty, lastLoadTime is 0 and age equals the whole current epoch
        // time, far over 600000 ms. If "ht7" was saved five minutes ago, age is about 300000 and a
        // non-empty cache is kept.
        long age = now - lastLoadTime;
        // Reload when nothing is cached or the "ht7" timestamp is at least ten minutes old.
        if (this.faqList == null || this.faqList.size() < 1 || age >= 600000) {
            // observeForever is not bound to this activity's lifecycle, so the observer receives
            // updates whether or not the activity is started.
            new FAQsViewModel().getFaqs().observeForever(new AppDataObserver(3, this, linearLayout));
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // android.R.id.home is the toolbar's Up button.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        // R.id.profile, share and logout come from main_menu, which onCreateOptionsMenu inflates.
        if (itemId == R.id.profile) {
            startActivity(new Intent(this, ProfileActivity.class));
            return true;
        }
        if (itemId == R.id.share) {
            this.personalData.shareApp();
            return true;
        }
        if (itemId == R.id.logout) {
            this.personalData.signOut();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }
}
