/*
 * Gson takes the list's element type from this subclass's superclass signature at runtime.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.ConstantModel;

import java.util.List;

/**
 * Keeps List<ConstantModel> at runtime so Gson builds ConstantModel elements.
 */
class ConstantListType extends TypeToken<List<ConstantModel>> {
    ConstantListType() {
    }
}
