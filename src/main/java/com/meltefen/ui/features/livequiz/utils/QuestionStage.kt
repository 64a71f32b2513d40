/*
 * Names three stages a question screen can be in.
 */
package com.meltefen.ui.features.livequiz.utils

enum class QuestionStage {

    QUESTION,
    RESULT,
    NEXT_QUESTION_TIMER
}
