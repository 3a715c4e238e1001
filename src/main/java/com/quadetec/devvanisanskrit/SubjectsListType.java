/*
 * Gson needs this concrete subclass because List<SubjectsListModel> is otherwise erased at
 * runtime.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.subjects.SubjectsListModel;

import java.util.List;

/**
 * Keeps List<SubjectsListModel> at runtime for getSubjectsList and getSubjectName lookups.
 */
class SubjectsListType extends TypeToken<List<SubjectsListModel>> {
    public SubjectsListType() {
    }
}
