/*
 * Subclassing captures the full generic type in the class file, beyond erasure's reach.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.classes.ClassesModel;

import java.util.List;

/**
 * Keeps List<ClassesModel> at runtime so Gson builds ClassesModel elements.
 */
class ClassesListType extends TypeToken<List<ClassesModel>> {
    ClassesListType() {
    }
}
