/*
 * Builds one shared Retrofit instance whose OkHttp client checks connectivity before each call and
 * turns network exceptions into synthetic HTTP error responses instead of throwing them. Each
 * request passes through networkInterceptor first, then the logging interceptor, then OkHttp's
 * transport, which resolves names through safeDns. Replies are parsed by a lenient Gson converter,
 * and callbacks are posted to the main looper. createService is the only public entry, and every
 * service it returns shares one client, connection pool and set of timeouts.
 */
package com.meltefen.api

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.meltefen.App
import com.meltefen.BuildConfig
import com.google.gson.GsonBuilder
import java.io.IOException
import java.net.InetAddress
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit
import okhttp3.ConnectionPool
import okhttp3.Dns
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Retrofit checks this when the object first initializes, so a malformed value, or a path
     * without a trailing slash, throws on the first createService call.
     */
    private val BASE_URL = BuildConfig.BASE_URL

    /**
     * Read lazily on the first connectivity check, so App.instance must be set before any request
     * runs, not merely before this object loads.
     */
    private val appContext: Context by lazy { App.instance }

    // Network interceptor that turns connectivity failures into error responses
    private val networkInterceptor = object : Interceptor {
        // Added first with addInterceptor, it wraps all later interceptors and the network call.
        // Any response it builds reaches Retrofit as an ordinary non-2xx reply: the caller sees
        // isSuccessful false and the JSON in errorBody, not an onFailure call.
        override fun intercept(chain: Interceptor.Chain): Response {
            // Check network connectivity
            if (!isNetworkAvailable()) {
                Log.e("RetrofitClient", "No network connection available")
                // Returns before proceed, so an offline request never opens a socket; it yields
                // code 503, message "No internet connection available" and body {"error": "No
                // internet connection available"}.
                return createErrorResponse(chain.request(), "No internet connection available")
            }

            val request = chain.request().newBuilder().build()
            
            return try {
                val response = chain.proceed(request)
                response
            } catch (e: SocketTimeoutException) {
                Log.e("RetrofitClient", "Socket timeout: ${e.message}", e)
                createErrorResponse(chain.request(), "Connection timed out")
            } catch (e: SocketException) {
                Log.e("RetrofitClient", "Socket error: ${e.message}", e)
                createErrorResponse(chain.request(), "Connection error")
            } catch (e: UnknownHostException) {
                Log.e("RetrofitClient", "Unknown host: ${e.message}", e)
                createErrorResponse(chain.request(), "Unable to reach server")
            } catch (e: IOException) {
                Log.e("RetrofitClient", "IO exception: ${e.message}", e)
                createErrorResponse(chain.request(), "Network error")
            } catch (e: Exception) {
                Log.e("RetrofitClient", "Other exception: ${e.message}", e)
                createErrorResponse(chain.request(), "An error occurred")
            }
        }

        private fun isNetworkAvailable(): Boolean {
            val connectivityManager = 
                appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and up, a missing active network or missing capabilities counts as
                // offline.
                val network = connectivityManager.activeNetwork ?: return false
                val capabilities = connectivityManager.getNetworkCapabilities(network) ?: return false
                // Only Wi-Fi, cellular or Ethernet count; an active network with none of these
                // transports returns false.
                return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
            } else {
                @Suppress("DEPRECATION")
                val networkInfo = connectivityManager.activeNetworkInfo
                @Suppress("DEPRECATION")
                return networkInfo != null && networkInfo.isConnected
            }
        }

        // No caller passes errorCode, so the status is always 503; the message goes as is into
        // both the status line and the JSON body.
        private fun createErrorResponse(request: Request, errorMessage: String, errorCode: Int = 503): Response {
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(errorCode)
                .message(errorMessage)
                .body("{\"error\": \"$errorMessage\"}".toResponseBody("application/json".toMediaTypeOrNull()))
                .build()
        }
    }

    // Logging interceptor, currently logging nothing
    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    // DNS resolver that logs failed lookups and returns no addresses
    private val safeDns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> {
            return try {
                // Exceptions other than UnknownHostException propagate from the system resolver
                // unchanged.
                Dns.SYSTEM.lookup(hostname)
            } catch (e: UnknownHostException) {
                Log.e("RetrofitClient", "DNS lookup failed for $hostname", e)
                emptyList()
            }
        }
    }

    // OkHttpClient with all interceptors
    private val httpClient: OkHttpClient = OkHttpClient.Builder()
        .addInterceptor(networkInterceptor)
        .addInterceptor(loggingInterceptor)
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .connectionPool(ConnectionPool(5, 1, TimeUnit.MINUTES))
        .dns(safeDns) // Custom DNS resolver
        .build()

    // Lenient Gson converter
    private val gson: Converter.Factory = GsonConverterFactory.create(
        GsonBuilder()
            .setLenient()
            .create()
    )

    /**
     * Built once with the object; all services use 30-second connect, read and write timeouts and
     * a pool keeping up to 5 idle connections for 1 minute.
     */
    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(BASE_URL)
        .client(httpClient)
        // Call callbacks touch views, so they run on the main thread (Retrofit's default on a
        // device; said explicitly so that hosts that are not Dalvik, like Robolectric, do the same)
        .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
        .addConverterFactory(gson)
        .build()

    /**
     * Each call returns a new dynamic implementation of the given interface, backed by the same
     * retrofit and client.
     */
    fun <T> createService(serviceClass: Class<T>): T {
        return retrofit.create(serviceClass)
    }
}
