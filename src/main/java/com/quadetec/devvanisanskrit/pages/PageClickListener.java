/*
 * Opens the detail screen for one tapped list row. Each listener is built with the adapter, the
 * row's model, its position and its item number. On a click it stores the model as JSON in the
 * adapter's MyPersonalData preferences, then starts PageActivity with the position, the item
 * number and the adapter's type as extras.
 */
package com.quadetec.devvanisanskrit.pages;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.google.gson.Gson;
import com.quadetec.devvanisanskrit.MyPersonalData;

public final class PageClickListener implements View.OnClickListener {

    public final PagesAdapter adapter;
    public final PagesModel model;
    public final int position;
    public final int itemNum;

    public PageClickListener(PagesAdapter pagesAdapter, PagesModel pagesModel, int pagePosition, int pageItemNum) {
        adapter = pagesAdapter;
        model = pagesModel;
        position = pagePosition;
        itemNum = pageItemNum;
    }

    @Override
    public void onClick(View v) {

        Intent pageIntent = new Intent(adapter.context, PageActivity.class);
        MyPersonalData personalData = adapter.mpd;
        String type = adapter.type;
        // The key depends only on type, so each click overwrites the model saved by the previous
        // click on a row of the same type.
        String key = "pagesingleitem_" + type + "_16";

        SharedPreferences.Editor prefsEditor = personalData.sharedPreferences.edit();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        prefsEditor.putString(key, json);
        prefsEditor.apply();
        pageIntent.putExtra("position", position);
        pageIntent.putExtra("itemnum", itemNum);
        pageIntent.putExtra("typevalue", type);
        adapter.context.startActivity(pageIntent);

    }
}
