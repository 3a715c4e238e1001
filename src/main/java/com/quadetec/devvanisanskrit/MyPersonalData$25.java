package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.BlocksModel;

import java.util.List;

/**
 * Keeps List<BlocksModel> at runtime so getBlocksList gets BlocksModel elements.
 */
class MyPersonalData$25 extends TypeToken<List<BlocksModel>> {
    public MyPersonalData$25() {
    }
}
