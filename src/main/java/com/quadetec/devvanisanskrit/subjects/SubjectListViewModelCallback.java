/*
 * Completes a subjects request by setting SubjectListViewModel.subjects once, with the body or
 * with null.
 */
package com.quadetec.devvanisanskrit.subjects;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that passes the response body on to the view model's subjects.
 */
class SubjectListViewModelCallback implements Callback<List<SubjectsListModel>> {
    public final  SubjectListViewModel viewModel;

    public SubjectListViewModelCallback(SubjectListViewModel viewModel){
        this.viewModel = viewModel;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        // Retrofit leaves the body null for non-2xx responses, and it is passed on here without a
        // check.
        viewModel.subjects.setValue((List)response.body());
    }

    /**
     * A failure sets null as well, so observers of subjects see null both for an unsuccessful
     * status and for a call that never completed.
     */
    @Override
    public final void onFailure(Call call, Throwable t) {
        viewModel.subjects.setValue(null);
    }
}
