/*
 * TypeToken reads PagesModel from this subclass's generic superclass, so the empty body suffices.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.pages.PagesModel;

/**
 * Gson target type for the single PagesModel read by getPage.
 */
class PageType extends TypeToken<PagesModel> {
    public PageType() {
    }
}
