/*
 * Both this class and TestsListType yield an equal Type, so Gson parses identically with either.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.question.TestsModel;

import java.util.List;

/**
 * Keeps List<TestsModel> at runtime, the same type captured as TestsListType.
 */
class TestsListTypeCopy extends TypeToken<List<TestsModel>> {
    TestsListTypeCopy() {
    }
}
