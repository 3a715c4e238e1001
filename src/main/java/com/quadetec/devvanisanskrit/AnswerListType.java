/*
 * Subclassing TypeToken records the generic type in the class signature, which erasure would drop.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Keeps ArrayList<String> at runtime for the answers read by getYourAnswerList.
 */
class AnswerListType extends TypeToken<ArrayList<String>> {
    public AnswerListType() {
    }
}
