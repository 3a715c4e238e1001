/*
 * Dispatches a LiveData list reply on kind: kind 3 needs an FAQActivity target and LinearLayout
 * data, every other kind a Service target and MyPersonalData data, and a mismatched pair fails
 * with ClassCastException in onChanged.
 */
package com.quadetec.devvanisanskrit;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;

import java.util.Date;
import java.util.List;

/**
 * The app's observer of the FAQ, basic info and constants replies. Kind 3 caches and shows the
 * FAQs; kind 6 caches the basic info lists, stamps the time and tells the waiting screens
 * ("data_action", "data_reg"); any other kind caches the constants. The services stop themselves
 * once their reply is handled.
 */
public final class AppDataObserver implements Observer {
    public final int kind;
    public final Object target;
    public final Object data;

    public AppDataObserver(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onChanged(Object value) {
        // The reply is cast to a raw List; a null reply reaches every branch, and each handles it.
        List list = (List) value;
        switch (this.kind) {
            case 3: {
                FAQActivity faqActivity = (FAQActivity) this.target;
                faqActivity.faqList = list;
                Context context = faqActivity.personalData.context;
                // Preferences file named from project_name_text plus "_prefs"; the FAQ list is
                // stored there as Gson JSON.
                SharedPreferences.Editor editor = context.getSharedPreferences(context.getString(R.string.project_name_text) + "_prefs", Context.MODE_PRIVATE).edit();
                // A null reply keeps the cached FAQs but still stamps the time.
                if (list != null) {
                    editor.putString("faqsdata_16", new Gson().toJson(list));
                }
                // Milliseconds since the epoch, stored as a string.
                editor.putString("ht7", "" + new Date().getTime());
                editor.apply();
                // The list is passed on even when null.
                faqActivity.populateFaqList((LinearLayout) this.data, list);
                return;
            }
            case 6: {
                Service service = (Service) this.target;
                MyPersonalData personalData = (MyPersonalData) this.data;
                // Readers index the lists: 0 districts, 1 blocks, 2 schools, 3 classes, 4 genders,
                // 5 user types, 6 app constants, 7 school types.
                if (list != null) {
                    personalData.saveList("basicdata_16", list);
                    // Unlike kind 3, the time is stamped only when a list arrived.
                    personalData.saveString("headerimgtime10", "" + new Date().getTime());
                }
                LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(service);
                // Both broadcasts go out even for a null reply, so receivers waiting on either
                // action are released.
                broadcastManager.sendBroadcast(new Intent("data_action"));
                broadcastManager.sendBroadcast(new Intent("data_reg"));
                service.stopSelf();
                return;
            }
            default: {
                Service service = (Service) this.target;
                MyPersonalData personalData = (MyPersonalData) this.data;
                if (list != null) {
                    personalData.saveList("constantsdata_16", list);
                }
                service.stopSelf();
                return;
            }
        }
    }
}
