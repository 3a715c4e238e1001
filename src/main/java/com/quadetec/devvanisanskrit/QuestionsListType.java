/*
 * Without this concrete subclass, a bare List would lose its element type to erasure at runtime.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.question.QuestionsModel;

import java.util.List;

/**
 * Keeps List<QuestionsModel> at runtime so getQuestionsList gets typed elements.
 */
class QuestionsListType extends TypeToken<List<QuestionsModel>> {
    public QuestionsListType() {
    }
}
