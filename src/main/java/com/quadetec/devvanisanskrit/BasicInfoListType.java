/*
 * Gson reads the element type from this subclass's generic superclass, which a plain List would
 * lose.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.signin.BasicInfoModel;

import java.util.List;

/**
 * Keeps List<BasicInfoModel> at runtime so getBasicInfoList gets typed entries.
 */
class BasicInfoListType extends TypeToken<List<BasicInfoModel>> {
    public BasicInfoListType() {
    }
}
