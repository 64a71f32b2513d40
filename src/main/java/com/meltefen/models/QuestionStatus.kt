package com.meltefen.models

/**
 * The state PreMatchActivity gives a question once its details are fetched.
 */
enum class QuestionStatus {
    COMPLETED
}
