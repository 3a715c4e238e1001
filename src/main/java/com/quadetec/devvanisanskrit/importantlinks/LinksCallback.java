/*
 * Bridges a Retrofit call for the links list to the view model: both outcomes end in one setValue
 * on liveData, so observers see either the body or null and nothing else.
 */
package com.quadetec.devvanisanskrit.importantlinks;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the links response body, which may be null, to liveData. A failed call hands it null.
 */
class LinksCallback implements Callback<List<LinksModel>> {
	public final LinksViewModel viewModel;

	@Override
	public void onResponse(Call call, Response response) {
		viewModel.liveData.setValue(response.body());
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		viewModel.liveData.setValue(null);
	}

	public LinksCallback(LinksViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
