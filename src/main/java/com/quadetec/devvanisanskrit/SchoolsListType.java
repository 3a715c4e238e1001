/*
 * Gson type token for List<SchoolsModel>, used by getSchoolsList to parse stored JSON.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.Resources.SchoolsModel;

import java.util.List;

class SchoolsListType extends TypeToken<List<SchoolsModel>> {
    public SchoolsListType() {
    }
}
