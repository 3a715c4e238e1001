/*
 * The package-private constructor limits creation to this package, and the type argument comes
 * from the superclass.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.question.TestsModel;

import java.util.List;

/**
 * Keeps List<TestsModel> at runtime so Gson builds TestsModel elements.
 */
class TestsListType extends TypeToken<List<TestsModel>> {
    TestsListType() {
    }
}
