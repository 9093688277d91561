/*
 * Quiz callbacks: the answered question, the chosen answer and its correctness, or an error.
 */
package com.garrilix.wifi.listener;

import com.garrilix.wifi.bean.GIAnswerBean;
import com.garrilix.wifi.bean.GIQuestionBean;

public interface QuizListener {
    void onQuizError(String errMsg);
    void onQuizAnswered(GIQuestionBean question, GIAnswerBean answer, boolean isCorrect);
}
