package com.quadetec.devvanisanskrit;

import com.google.gson.reflect.TypeToken;
import com.quadetec.devvanisanskrit.question.QuestionsModel;

/**
 * Gson target type for the single QuestionsModel read by getEditedQuestion.
 */
class MyPersonalData$16 extends TypeToken<QuestionsModel> {
    public MyPersonalData$16() {
    }
}
