package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.FAQsModel;

import java.util.List;

/**
 * Keeps List<FAQsModel> at runtime so Gson builds FAQsModel elements.
 */
class MyPersonalData$29 extends TypeToken<List<FAQsModel>> {
    public MyPersonalData$29() {
    }
}
