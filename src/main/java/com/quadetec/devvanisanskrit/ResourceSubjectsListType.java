/*
 * The constructor is package-private, so only this package creates it, and Gson reads
 * List<SubjectsModel> from the superclass.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.SubjectsModel;

import java.util.List;

/**
 * Keeps List<SubjectsModel> at runtime so Gson builds SubjectsModel elements.
 */
class ResourceSubjectsListType extends TypeToken<List<SubjectsModel>> {
    ResourceSubjectsListType() {
    }
}
