/*
 * Reports the result of a question save to AddContentActivity. Every outcome, including a network
 * failure, goes through showStatus first, then a toast labels the reply. The callback passes "d"
 * itself on network and read failures; from the server, "a" means added and "c" means updated.
 */
package com.quadetec.devvanisanskrit.addcontent;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Same flow as SaveVideoCallback, except the body is trimmed first. This way a reply like
 * "a\n" still counts as added.
 */
class SaveQuestionCallback implements Callback<ResponseBody> {
   public final AddContentActivity activity;

   public SaveQuestionCallback(AddContentActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onFailure(Call<ResponseBody> call, Throwable e) {
      this.activity.showStatus("d");
   }

   @Override
   public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
      String result = "";

      try {
         if (response.body() != null) {
            // A null body becomes "", shown as an error.
            result = response.body().string().trim();
         } else {
            result = "";
         }

         // showStatus receives the same trimmed text that picks the toast, so the screen state and
         // the message always agree.
         this.activity.showStatus(result);
         Toast toast;
         if (result.equals("a")) {
            toast = Toast.makeText(this.activity, "Added", Toast.LENGTH_SHORT);
         } else if (result.equals("c")) {
            toast = Toast.makeText(this.activity, "Updated", Toast.LENGTH_SHORT);
         } else {
            toast = Toast.makeText(this.activity, "Error", Toast.LENGTH_SHORT);
         }

         toast.show();
      } catch (IOException e) {
         e.printStackTrace();
         // A body that cannot be read reports "d", so the error snackbar is shown and the form
         // stays visible.
         this.activity.showStatus("d");
      }
   }
}
