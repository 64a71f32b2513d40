/*
 * Collects the event names and property keys sent to Mixpanel for the live quiz screen, so every
 * call site uses the same strings.
 */
package com.meltefen.ui.features.livequiz.utils

object MixpanelEventConstants {
    const val LIVE_QUIZ_PAGE_NAME = "LiveQuiz"

    const val CONTEST_ID_KEY = "contestId"

    const val PAGE_VIEW_EVENT = "Page View"

    const val PAGE_NAME_EVENT = "Page Name"

    const val EXIT_QUIZ_CONFIRMED_EVENT = "Exit Quiz Confirmed"

    const val BACK_BUTTON_CLICK_EVENT = "Back Button Clicked"

    const val QUIZ_ENDED_POPUP_PRESSED_EVENT = "Quiz Ended Popup Pressed"

    /**
     * This is a property key rather than an event, and its stored string is the short "qno".
     */
    const val QUESTION_NUM_PROPERTY_NAME = "qno"

    const val QUESTION_ID_PROPERTY_NAME = "questionId"

    const val OPTION_ID_PROPERTY_NAME = "optionId"

    const val QUESTION_ANSWERED_EVENT = "Question Answered"

    const val QUESTION_SHOWN_EVENT = "Question Shown"

    /**
     * The event string differs from the constant name, so analytics show "Lifeline Click Event".
     */
    const val LIFELINE_USED_EVENT = "Lifeline Click Event"

    const val LIFELINE_USED_AFTER_AWARD_EVENT = "Lifeline Used After Award"

    const val LIFELINE_AWARD_GRANTED_EVENT = "Lifeline Award Granted"

    /**
     * These two are property keys that go with the lifeline award events above.
     */
    const val LIFELINE_USED_AFTER_AWARD_PROPERTY_NAME = "Lifeline Used"

    const val AWARD_GRANTED_PROPERTY_NAME = "Grant Reward"

    const val AGORA_ERROR_EVENT = "Agora Error"

    const val ERROR_PROPERTY_NAME = "error"

    const val ELIMINATED_EVENT = "Eliminated"

    const val API_ERROR_PROPERTY_NAME = "API Error"
}
