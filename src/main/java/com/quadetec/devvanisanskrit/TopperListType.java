/*
 * The empty subclass body is enough, since TypeToken reads its argument from the declared
 * superclass.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.leaderboard.TopperModel;

import java.util.List;

/**
 * Keeps List<TopperModel> at runtime so getToppersList gets TopperModel elements.
 */
class TopperListType extends TypeToken<List<TopperModel>> {
    public TopperListType() {
    }
}
