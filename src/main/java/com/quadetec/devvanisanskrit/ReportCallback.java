/*
 * Turns the plain-text reply of a Retrofit request into user feedback: a toast in personalData's
 * context and, optionally, a change to a rate label. Both fields are fixed at construction and are
 * only read in onResponse.
 */
package com.quadetec.devvanisanskrit;

import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback. Only a response body exactly equal to "a" counts as success, showing thanks
 * and, when rateView is set, updating its text and colour. A null body counts as "" and shows
 * "Error".
 */
class ReportCallback implements Callback<ResponseBody> {
    public final MyPersonalData personalData;
    public final TextView rateView;

    public ReportCallback(MyPersonalData personalData, TextView rateView) {
        this.personalData = personalData;
        this.rateView = rateView;
    }

    @Override
    public final void onResponse(Call call, Response response) {

        try {
            String reply;
            if (response.body() != null) {
                // The cast is needed because the raw Response parameter types body() as Object;
                // string() reads the whole body in one go.
                reply = ((ResponseBody) response.body()).string();
            } else {
                reply = "";
            }
            // The comparison is exact and case-sensitive, so "a\n", " a" or "A" all show "Error".
            if (!reply.equals("a")) {
                Toast.makeText(this.personalData.context, "Error", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this.personalData.context, this.personalData.context.getString(R.string.helpful_thanks), Toast.LENGTH_SHORT).show();
            // rateView may be null when the caller has no label to update; then only the toast is
            // shown.
            if (rateView != null) {
                rateView.setText(R.string.helpful_thanks);
                rateView.setTextColor(this.personalData.context.getResources().getColor(R.color.cyan_contrast));
            }
        } catch (IOException e) {
            // An IOException while reading the body is only logged, and no toast appears.
            e.printStackTrace();
        }
    }

    /**
     * Failures are ignored, with no toast and no view change.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
    }
}
