/*
 * TypeToken captures List<StatsModel> from this declaration for Gson to build typed elements.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.statistics.StatsModel;

import java.util.List;

/**
 * Keeps List<StatsModel> at runtime so getStatsList gets StatsModel elements.
 */
class StatsListType extends TypeToken<List<StatsModel>> {
    public StatsListType() {
    }
}
