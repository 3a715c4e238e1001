/*
 * The type argument lives in the superclass signature, where Gson's reflection can read it.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.BooksModel;

import java.util.List;

/**
 * Keeps List<BooksModel> at runtime so Gson builds BooksModel elements.
 */
class BooksListType extends TypeToken<List<BooksModel>> {
    BooksListType() {
    }
}
