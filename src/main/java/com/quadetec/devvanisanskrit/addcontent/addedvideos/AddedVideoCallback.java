/*
 * Feeds the added-video list from a Retrofit call into AddedVideoViewModel.videos. Both outcomes
 * set the LiveData, so the observer hears once per request.
 */
package com.quadetec.devvanisanskrit.addcontent.addedvideos;

import com.quadetec.devvanisanskrit.content.VideoModel;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class AddedVideoCallback implements Callback<List<VideoModel>> {
    @Override
    public final void onFailure(Call<List<VideoModel>> call, Throwable error) {
        // null here makes a network failure look the same to the observer as an unsuccessful
        // reply.
        this.viewModel.videos.setValue(null);
    }

    @Override
    public final void onResponse(Call<List<VideoModel>> call, Response<List<VideoModel>> response) {
        // An unsuccessful response has a null body, which is passed on as is.
        this.viewModel.videos.setValue(response.body());
    }

    public AddedVideoCallback(AddedVideoViewModel viewModel) {
        this.viewModel = viewModel;
    }

    public final AddedVideoViewModel viewModel;
}
