/*
 * A TypeToken subclass whose generic superclass carries List<ContributorModel>, so Gson can read
 * the element type when it parses.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.contributors.ContributorModel;

import java.util.List;

/**
 * Keeps List<ContributorModel> at runtime for getContributorsList instead of untyped maps.
 */
class ContributorListType extends TypeToken<List<ContributorModel>> {
    public ContributorListType() {
    }
}
