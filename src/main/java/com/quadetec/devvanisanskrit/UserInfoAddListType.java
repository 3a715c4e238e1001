/*
 * Gson reads List<UserInfoAddModel> through this subclass, because a plain List class carries no
 * element type.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.signin.UserInfoAddModel;

import java.util.List;

/**
 * Keeps List<UserInfoAddModel> at runtime so getUserInfoAddList gets typed elements.
 */
class UserInfoAddListType extends TypeToken<List<UserInfoAddModel>> {
    public UserInfoAddListType() {
    }
}
