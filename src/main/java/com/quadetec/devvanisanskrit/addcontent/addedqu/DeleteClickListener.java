/*
 * Handles a dialog button press by deleting one item on the server. The mode picks either the
 * forum-question request or the video path. Both send the item id and the user's stored email,
 * Base64-encoded. The adapter and row position go to a callback so the list can react when the
 * response arrives.
 */
package com.quadetec.devvanisanskrit.addcontent.addedqu;

import android.content.DialogInterface;

import androidx.recyclerview.widget.RecyclerView;

import com.quadetec.devvanisanskrit.MyPersonalData;
import com.quadetec.devvanisanskrit.addcontent.addedvideos.AddedVideoAdapter;
import com.quadetec.devvanisanskrit.retrofitapi.ApiClient;
import com.quadetec.devvanisanskrit.retrofitapi.ApiInterface;

public final class DeleteClickListener implements DialogInterface.OnClickListener {

    // 0 deletes an open forum question, anything else deletes a video
    public final int mode;
    public final RecyclerView.Adapter adapter;
    public final String itemId;
    public final int position;

    public DeleteClickListener(RecyclerView.Adapter adapter, String itemId, int position, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (mode) {
            case 0: {
                // The stored adapter is cast to the type that mode 0 implies, so passing a
                // different adapter with mode 0 throws ClassCastException here.
                AddedQuAdapter adapter = (AddedQuAdapter) this.adapter;
                String emailPref = adapter.personalData.getPrefString("email");
                ApiInterface api = ApiClient.getClient().create(ApiInterface.class);
                api.delOpenForum(itemId, MyPersonalData.encodeBase64(emailPref), "0").enqueue(new DeleteQuestionCallback(adapter, position));
                break;
            }
            default:
                // Video deletion goes through the static AddedVideoAdapter.deleteVideo, which
                // builds the equivalent request for the video endpoint.
                AddedVideoAdapter.deleteVideo((AddedVideoAdapter) adapter, itemId, position);
                break;
        }
    }
}
