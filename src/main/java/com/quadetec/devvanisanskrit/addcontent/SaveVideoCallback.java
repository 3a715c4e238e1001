/*
 * Passes a video save reply to AddContentActivity.showStatus, then shows a toast that matches it.
 * showStatus is called on every path: with the body text, or with "d" on a network failure or an
 * unreadable body.
 */
package com.quadetec.devvanisanskrit.addcontent;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for a video save request. The server replies "a" for added and "c" for updated. The
 * body is compared without trimming, so a reply with surrounding whitespace counts as an error.
 */
class SaveVideoCallback implements Callback<ResponseBody> {
   public final AddContentActivity activity;

   public SaveVideoCallback(AddContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable e) {
      // A failed request passes "d", which showStatus treats as an error.
      this.activity.showStatus("d");
   }

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      String result = "";

      try {
         if (response.body() != null) {
            // string() consumes the body stream, which can be read only once, so the text is kept
            // in result for both uses below.
            result = response.body().string();
         } else {
            // An empty body becomes "", shown as an error.
            result = "";
         }

         this.activity.showStatus(result);
         Toast toast;
         // Example: "a" shows Added and "c" shows Updated, while "a " or "" both show Error.
         if (result.equals("a")) {
            toast = Toast.makeText(this.activity, "Added", Toast.LENGTH_SHORT);
         } else if (result.equals("c")) {
            toast = Toast.makeText(this.activity, "Updated", Toast.LENGTH_SHORT);
         } else {
            toast = Toast.makeText(this.activity, "Error", Toast.LENGTH_SHORT);
         }

         toast.show();
      } catch (IOException e) {
         // Here showStatus runs before the stack trace is printed, the reverse of
         // SaveQuestionCallback's order; the visible outcome is the same.
         this.activity.showStatus("d");
         e.printStackTrace();
      }
   }
}
