/*
 * This subclass fixes List<LessonsModel> in its generic superclass so Gson can read the element
 * type when parsing.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;

import java.util.List;

/**
 * Keeps List<LessonsModel> at runtime so getLessonsList gets LessonsModel elements.
 */
class LessonsListType extends TypeToken<List<LessonsModel>> {
    public LessonsListType() {
    }
}
