/*
 * Holds analytics event names, property keys and property values as compile-time string constants,
 * so every caller sends the same spelling for page views, answered questions, power use, ad flows,
 * navigation and contest picks.
 */
package com.meltefen.ui.features.match.utils

object EventConstants {
    const val PAGE_VIEW_EVENT = "Page View"
    const val PAGE_NAME_EVENT = "Page Name"
    const val PAGE_EVENT = "Page"
    const val CONTEST_ID_NAME_EVENT = "ContestId"
    const val MATCH_LIVE_PAGE_NAME = "MatchLiveV2"
    const val RESULT_PAGE_NAME = "ResultPageV2"
    const val QUESTION_ID_PROPERTY_NAME = "questionId"
    const val OPTION_ID_PROPERTY_NAME = "optionId"
    const val QUESTION_ANSWERED_EVENT = "Question Answered"
    const val POWER_CLICKED_EVENT = "Power Clicked"
    const val BUY_POWER_CLICK_EVENT = "Buy Power Clicked"
    /**
     * These are lowercase multiplier strings rather than title-cased event names, so any
     * comparison against them must match exactly.
     */
    const val POWER_2X_PROPERTY_VALUE = "2x"
    const val POWER_3X_PROPERTY_VALUE = "3x"
    const val POWER_PROPERTY_NAME = "Power"
    const val WATCH_AD_CLICK_EVENT = "Watch Ad Clicked"
    const val WATCH_AD_CLOSE_EVENT = "Watch Ad Popup Close"
    const val WATCH_AD_LOOSE_REWARD_CLICK_EVENT = "Watch Ad Lose Reward Clicked First"
    const val AD_COMPLETED_EVENT = "Ad Completed: Listener"
    const val AD_REWARD_GRANTED = "Ad Reward Granted"
    const val AD_PLACEMENT_ID_PROPERTY_NAME = "Placement ID"
    const val HOME_BUTTON_CLICKED_EVENT = "Home Button Clicked"
    const val TREASURE_BOX_CLICKED_EVENT = "Treasure Box Clicked"

    const val FREE_CONTEST_CLICKED_EVENT = "Free Contest Clicked"
    const val PREMIUM_CONTEST_CLICKED_EVENT = "Premium Contest Clicked"
}
