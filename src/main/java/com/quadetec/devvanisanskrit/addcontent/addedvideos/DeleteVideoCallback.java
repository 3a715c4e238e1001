/*
 * Handles the video side of the delete flow. adapter and position are fixed per request, and only
 * the reply "a" removes adapter.videos at position and notifies the RecyclerView. Network and read
 * failures both show "Failed", and any other reply shows "Try Again!".
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import android.widget.Toast;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles the server reply to a video delete.
 */
class DeleteVideoCallback implements Callback<ResponseBody> {
    /**
     * A network failure leaves the list and adapter untouched.
     */
    @Override
    public final void onFailure(Call<ResponseBody> call, Throwable error) {
        Toast.makeText(this.adapter.context, "Failed", Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // A null body shows no message and leaves the list as it is.
            if (response.body() != null) {
                String result = response.body().string();
                // Only the exact body "a" counts as success. Any other text shows "Try Again!" and
                // keeps the row.
                boolean status = result.equals("a");
                Toast toast;
                if (status) {
                    // Removal uses the index captured at bind time, so the list must not have
                    // shifted between the click and the reply.
                    adapter.videos.remove(position);
                    // This notify comes after the list change, so RecyclerView sees the reduced
                    // size when it recounts.
                    adapter.notifyItemRemoved(position);
                    // Rebinding from position onward updates the later rows, whose indices each
                    // dropped by one after the removal.
                    adapter.notifyItemRangeChanged(position, adapter.videos.size());
                    toast = Toast.makeText(adapter.context, "Deleted", Toast.LENGTH_SHORT);
                    toast.show();
                } else {
                    toast = Toast.makeText(adapter.context, "Try Again!", Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
        } catch (IOException e) {
            // A read failure is printed and shown as a failure.
            e.printStackTrace();
            Toast.makeText(this.adapter.context, "Failed", Toast.LENGTH_SHORT).show();
        }
    }

    public DeleteVideoCallback(AddedVideoAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    /**
     * adapter supplies context, the videos list and the notify calls; position indexes into
     * videos.
     */
    public final AddedVideoAdapter adapter;
    public final int position;
}
