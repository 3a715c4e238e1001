/*
 * The empty subclass is all that is needed, since TypeToken pulls the argument from the superclass
 * signature.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.pages.PagesModel;

import java.util.List;

/**
 * Keeps List<PagesModel> at runtime so getPagesList gets PagesModel elements.
 */
class PagesListType extends TypeToken<List<PagesModel>> {
    public PagesListType() {
    }
}
