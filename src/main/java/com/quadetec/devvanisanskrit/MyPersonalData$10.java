package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.leaderboard.TopperModel;

import java.util.List;

/**
 * Keeps List<TopperModel> at runtime so getToppersList gets TopperModel elements.
 */
class MyPersonalData$10 extends TypeToken<List<TopperModel>> {
    public MyPersonalData$10() {
    }
}
