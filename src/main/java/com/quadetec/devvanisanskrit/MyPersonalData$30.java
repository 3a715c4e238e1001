package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.lessons.LessonsModel;

import java.util.List;

/**
 * Keeps List<LessonsModel> at runtime so getLessonsList gets LessonsModel elements.
 */
class MyPersonalData$30 extends TypeToken<List<LessonsModel>> {
    public MyPersonalData$30() {
    }
}
