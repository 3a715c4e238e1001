/*
 * Applies the outcome of deleting one question to the AddedQuAdapter that issued it. On a
 * confirmed delete it removes the row from adapter.items and notifies the RecyclerView; otherwise
 * it only shows a toast. adapter and position are fixed at construction, one callback per request.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the reply to one row's delete request. position is the row index captured when the
 * delete was confirmed.
 */
class DeleteQuestionCallback implements Callback<ResponseBody> {
    public final AddedQuAdapter adapter;
    public final int position;

    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable t) {
        Toast.makeText(adapter.context, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // With no body, nothing is shown and the row stays.
            if (response.body() == null) {
                return;
            }
            // the server answers "a" when the question was deleted
            if (response.body().string().equals("a")) {
                // The item leaves items before the adapter calls below, so items.size() already
                // reflects the removal.
                adapter.items.remove(position);
                // notifyItemRemoved lets RecyclerView animate the single removal instead of
                // redrawing the whole list.
                adapter.notifyItemRemoved(position);
                // Rebinding from position onward refreshes the later rows, whose indices each
                // dropped by one; for example, removing row 1 of five moves old rows 2 to 4 to 1
                // to 3.
                adapter.notifyItemRangeChanged(position, adapter.items.size());
                Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT).show();
            } else {
                // Any other reply, such as "" or "b", keeps the row in place.
                Toast.makeText(adapter.context, "Try Again!", Toast.LENGTH_SHORT).show();
            }
        } catch (IOException e) {
            e.printStackTrace();
            // The same "Failed" text as onFailure, so a read error and a network error look alike
            // to the user.
            Toast.makeText(adapter.context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    public DeleteQuestionCallback(AddedQuAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
