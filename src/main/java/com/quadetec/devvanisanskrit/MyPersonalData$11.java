package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.contributors.ContributorModel;

import java.util.List;

/**
 * Keeps List<ContributorModel> at runtime for getContributorsList instead of untyped maps.
 */
class MyPersonalData$11 extends TypeToken<List<ContributorModel>> {
    public MyPersonalData$11() {
    }
}
