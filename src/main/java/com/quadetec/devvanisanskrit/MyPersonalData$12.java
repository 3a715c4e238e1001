package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.importantlinks.LinksModel;

import java.util.List;

/**
 * Keeps List<LinksModel> at runtime so getLinksList gets LinksModel elements.
 */
class MyPersonalData$12 extends TypeToken<List<LinksModel>> {
    public MyPersonalData$12() {
    }
}
