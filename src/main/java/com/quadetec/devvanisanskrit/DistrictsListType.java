/*
 * Gson reads the generic superclass of this TypeToken subclass to learn that the list holds
 * DistrictsModel.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.DistrictsModel;

import java.util.List;

/**
 * Keeps List<DistrictsModel> at runtime so getDistrictsList gets typed elements.
 */
class DistrictsListType extends TypeToken<List<DistrictsModel>> {
    public DistrictsListType() {
    }
}
