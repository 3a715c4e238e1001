/*
 * A TypeToken subclass that records List<FAQsModel> in its generic superclass, where Gson finds
 * the element type.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.FAQsModel;

import java.util.List;

/**
 * Keeps List<FAQsModel> at runtime so Gson builds FAQsModel elements.
 */
class FAQsListType extends TypeToken<List<FAQsModel>> {
    public FAQsListType() {
    }
}
