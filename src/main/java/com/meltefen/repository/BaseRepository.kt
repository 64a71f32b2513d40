/*
 * Turns a suspending Retrofit call into a cold Flow of ApiState values: Loading first, then
 * normally one Success or Error. Nothing runs until the flow is collected, and each collection
 * repeats the call. A 2xx response with a body becomes Success. A 2xx with a null body, a non-2xx
 * response, or any non-cancellation exception becomes Error.
 */
package com.meltefen.repository

import com.meltefen.utils.ApiState
import com.meltefen.utils.showLog
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import org.json.JSONObject
import retrofit2.Response

abstract class BaseRepository {
    protected fun <T : Any> safeApiCall(apiCall: suspend () -> Response<T>): Flow<ApiState<T>> = flow {
        emit(ApiState.Loading)
        showLog("Response is Loading...")

        try {
            val response = apiCall()

            if (response.isSuccessful) {
                showLog("Response is successful")
                val body = response.body()
                if (body != null) {
                    emit(ApiState.Success(body))
                } else {
                    emit(ApiState.Error("Response body is null"))
                }
            } else {
                // For example, the error body {"message":"Invalid token"} with code 401 emits
                // Error("Invalid token", errorCode = 401). A missing body yields "Error", which is
                // not JSON, so JSONObject throws and the catch block emits the generic error
                // instead. A body without a message key goes the same way.
                val errorString = response.errorBody()?.string() ?: "Error"
                val errorResponse = JSONObject(errorString)
                val errorMessage = errorResponse.getString("message")

                showLog("Error Message is $errorMessage and code is ${response.code()}","DEBUG")
                emit(ApiState.Error(errorMessage, errorCode = response.code()))
                FirebaseCrashlytics.getInstance().log("API_CALL | Error in loading the response.. ")
            }
        } catch (e: Exception) {
            // A collector that stops early (first, firstOrNull) cancels the emit: not a failure
            if (e is CancellationException) throw e
            showLog("API_CALL | Error in API ${e.localizedMessage} and cause is ${e.message}", "DEBUG")
            showLog(e)
            showLog("Error in loading the response..", "DEBUG")
            FirebaseCrashlytics.getInstance().log("API_CALL | Error in loading the response.. ${e.localizedMessage}")
            emit(ApiState.Error("Network request failed", exception = e))
        }
    }
}
