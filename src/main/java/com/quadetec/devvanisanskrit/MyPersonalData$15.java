package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.pages.PagesModel;

import java.util.List;

/**
 * Keeps List<PagesModel> at runtime so getPagesList gets PagesModel elements.
 */
class MyPersonalData$15 extends TypeToken<List<PagesModel>> {
    public MyPersonalData$15() {
    }
}
