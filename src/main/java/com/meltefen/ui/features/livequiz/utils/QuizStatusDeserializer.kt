/*
 * A Gson deserializer that turns a JSON string into a ContestStatus; it only takes effect once
 * registered for that type on a Gson builder.
 */
package com.meltefen.ui.features.livequiz.utils

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException

import java.lang.reflect.Type

class QuizStatusDeserializer : JsonDeserializer<ContestStatus> {
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ContestStatus {
        val statusString = json.asString
        // The comparison ignores case, so "ongoing" maps to ONGOING, while unmatched strings throw
        // instead of returning null.
        return ContestStatus.values().find { it.status.equals(statusString, ignoreCase = true) }
            ?: throw JsonParseException("Unknown quiz status: $statusString")
    }
}
