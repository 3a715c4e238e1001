/*
 * Gson takes the element type LinksModel from this TypeToken subclass's generic superclass when it
 * parses a list.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.importantlinks.LinksModel;

import java.util.List;

/**
 * Keeps List<LinksModel> at runtime so getLinksList gets LinksModel elements.
 */
class LinksListType extends TypeToken<List<LinksModel>> {
    public LinksListType() {
    }
}
