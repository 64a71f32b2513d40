package com.meltefen.utils

/**
 * The state of one API call as BaseRepository.safeApiCall emits it: Loading, then exactly one
 * Success or Error. errorCode is the HTTP status of an error response, null for other failures.
 */
sealed class ApiState<out T> {
    object Loading : ApiState<Nothing>()
    data class Success<T>(val data: T) : ApiState<T>()
    data class Error(
        val message: String?,
        val errorCode: Int? = null,
        val exception: Throwable? = null
    ) : ApiState<Nothing>()
}
