package com.quadetec.devvanisanskrit.importantlinks;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands the links response body, which may be null, to liveData. A failed call hands it null.
 */
class LinksViewModel$1 implements Callback<List<LinksModel>> {
	public final LinksViewModel viewModel;

	@Override
	public void onResponse(Call call, Response response) {
		viewModel.liveData.setValue((List) response.body());
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		viewModel.liveData.setValue(null);
	}

	public LinksViewModel$1(LinksViewModel the_viewModel) {
		this.viewModel = the_viewModel;
	}
}
