/*
 * Gson decodes one JSON object into QuestionsModel through the type captured by this subclass.
 */
package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.question.QuestionsModel;

/**
 * Gson target type for the single QuestionsModel read by getEditedQuestion.
 */
class QuestionType extends TypeToken<QuestionsModel> {
    public QuestionType() {
    }
}
