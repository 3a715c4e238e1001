/*
 * Its generic superclass survives erasure, giving Gson the BlocksModel element type to build.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.BlocksModel;

import java.util.List;

/**
 * Keeps List<BlocksModel> at runtime so getBlocksList gets BlocksModel elements.
 */
class BlocksListType extends TypeToken<List<BlocksModel>> {
    public BlocksListType() {
    }
}
