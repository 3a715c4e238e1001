/*
 * Gson type token for List<SambhagModel>, used by getSambhagList to parse stored JSON.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.SambhagModel;

import java.util.List;

class SambhagListType extends TypeToken<List<SambhagModel>> {
    public SambhagListType() {
    }
}
