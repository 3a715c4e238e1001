/*
 * Subclassing TypeToken fixes the generic type in the superclass, which Gson reads to build a list
 * of ContentModel.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.content.ContentModel;

import java.util.List;

/**
 * Keeps List<ContentModel> at runtime so getContentList gets ContentModel elements.
 */
class ContentListType extends TypeToken<List<ContentModel>> {
    public ContentListType() {
    }
}
