/*
 * Checks for a usable network before each OkHttp request and turns failures in the rest of the
 * chain into synthetic responses, so callers get an HTTP result instead of an exception. intercept
 * first calls isNetworkAvailable and throws NoConnectivityException if no active network carries
 * Wi-Fi, cellular or Ethernet transport. Otherwise it forwards a rebuilt copy of the request. If
 * that call throws, the exception is logged and createErrorResponse builds a 500 response whose
 * status message names the kind of failure.
 */
package com.meltefen.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.TRANSPORT_CELLULAR
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.os.Build
import android.util.Log
import java.io.IOException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

class NetworkConnectionInterceptor(
    private val context: Context
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        if (!isNetworkAvailable(context)) {
            // This is thrown before the try block, so this IOException reaches the caller rather
            // than becoming a 500 response.
            throw NoConnectivityException()
        }

        val requestBuilder: Request.Builder = chain.request().newBuilder()

        return try {
            // The catch clauses are checked in order, so the subtypes come before IOException and
            // Exception. If the broad clauses came first, they would catch everything and the
            // specific messages would never be chosen.
            chain.proceed(requestBuilder.build())
        } catch (e: SocketTimeoutException) {
            Log.e("NetworkModule", "Socket timeout: ${e.message}", e)
            createErrorResponse(
                chain.request(),
                "Connection timed out"
            )
        } catch (e: SocketException) {
            Log.e("NetworkModule", "Socket error: ${e.message}", e)
            createErrorResponse(
                chain.request(),
                "Connection error"
            )
        } catch (e: UnknownHostException) {
            Log.e("NetworkModule", "Unknown host: ${e.message}", e)
            createErrorResponse(
                chain.request(),
                "Unable to reach server"
            )
        } catch (e: IOException) {
            Log.e("NetworkModule", "IO exception: ${e.message}", e)
            createErrorResponse(
                chain.request(),
                "Network error"
            )
        } catch (e: Exception) {
            // This also catches unchecked exceptions from later interceptors. For example, a
            // RuntimeException becomes a 500 with the message "An error occurred".
            Log.e("NetworkModule", "Other exception: ${e.message}", e)
            createErrorResponse(
                chain.request(),
                "An error occurred"
            )
        }
    }


    /**
     * Create an error response to be returned to the caller
     */
    private fun createErrorResponse(request: Request, errorMessage: String): Response {
        // The kind of failure is carried only in the status message, and the body is empty
        // text/plain. The protocol is set because OkHttp's builder requires one.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(500)
            .message(errorMessage)
            .body("".toResponseBody("text/plain".toMediaTypeOrNull()))
            .build()
    }

    private fun isNetworkAvailable(context: Context): Boolean {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetwork and getNetworkCapabilities need API 23, so older devices fall back to the
        // deprecated NetworkInfo connection flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val network = connectivityManager.activeNetwork ?: return false
            val actNetwork = connectivityManager.getNetworkCapabilities(network) ?: return false
            // Any one of the three transports is enough. A network that carries none of them is
            // reported as unavailable.
            return listOf(TRANSPORT_WIFI, TRANSPORT_CELLULAR, TRANSPORT_ETHERNET).any(actNetwork::hasTransport)
        } else {
            @Suppress("DEPRECATION")
            return connectivityManager.activeNetworkInfo?.isConnected == true
        }
    }


}
