/*
 * Behaves exactly like ClassesListType; either yields an equal Type for Gson to use.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.classes.ClassesModel;

import java.util.List;

/**
 * Keeps List<ClassesModel> at runtime, the same type captured as ClassesListType.
 */
class ClassesListTypeCopy extends TypeToken<List<ClassesModel>> {
    ClassesListTypeCopy() {
    }
}
