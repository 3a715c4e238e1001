/*
 * Subclassing TypeToken with a concrete argument lets Gson recover the element type by reflection.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.pdfs.PDFsModel;

import java.util.List;

/**
 * Keeps List<PDFsModel> at runtime so getPdfsList gets PDFsModel elements.
 */
class PDFsListType extends TypeToken<List<PDFsModel>> {
    public PDFsListType() {
    }
}
