package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.BooksModel;

import java.util.List;

/**
 * Keeps List<BooksModel> at runtime so Gson builds BooksModel elements.
 */
class MyPersonalData$27 extends TypeToken<List<BooksModel>> {
    MyPersonalData$27() {
    }
}
