package com.meltefen

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import com.meltefen.ui.main.MainActivity
import com.meltefen.ui.web.WebViewActivity
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.meltefen.di.NetworkModule
import com.meltefen.models.TcUserRequest
import com.meltefen.repository.Repository
import com.meltefen.storage.SharedPreferencesHelper
import com.meltefen.utils.ApiState
import java.net.BindException
import java.time.Duration
import java.util.UUID
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import com.facebook.internal.FacebookInitProvider
import com.google.firebase.provider.FirebaseInitProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubs.backend.BackendStandIn

/**
 * The backend stand-in on the port that the build reserved (surefire points BuildConfig's settings
 * at it), started once per JVM.
 */
object TestBackend {
    private val port = System.getProperty("backend.port").toInt()
    val baseUrl = "http://127.0.0.1:$port/"
    private var instance: BackendStandIn? = null

    /** The stand-in's state, to check what the app's calls changed. */
    val game get() = instance!!.game

    fun start() {
        if (instance != null) return
        try {
            instance = BackendStandIn.start(port = port, ballMillis = 0, quizMillis = 0)
        } catch (e: BindException) {
            // already running for another test sandbox
        }
    }

    /** The match's next event (question open, closed, result). */
    fun step() = post("stand-in/step")

    private fun post(path: String) {
        OkHttpClient().newCall(Request.Builder().url(baseUrl + path).post(ByteArray(0).toRequestBody()).build())
            .execute().close()
    }
}

/**
 * What Android does when the app's process starts and Robolectric does not: the providers that the
 * manifest declares (Firebase's and Facebook's init providers) are created.
 */
fun startProviders() {
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.meltefen.firebaseinitprovider")
    Robolectric.setupContentProvider(FacebookInitProvider::class.java, "com.meltefen.FacebookInitProvider")
}

/** The device is on Wi-Fi (Robolectric's default network has no transport). */
fun Context.connectWifi(connected: Boolean = true) {
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val capabilities = ShadowNetworkCapabilities.newInstance()
    if (connected) shadowOf(capabilities).apply {
        addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/**
 * What a test starts from: the backend stand-in runs, the app's process starts (its providers) and
 * the device is online. A [returningUser] opened the app before, so the launcher goes on to the web
 * shell rather than onboarding.
 */
fun Context.startOnline(returningUser: Boolean = false) {
    TestBackend.start()
    startProviders()
    connectWifi()
    if (returningUser) SharedPreferencesHelper(this).storeFirstAppOpen()
}

/** The Repository as NetworkModule joins it for the app. */
fun Context.repository(): Repository {
    val session = NetworkModule.provideUserSessionManager(this)
    val client = NetworkModule.provideOkHttpClient(
        NetworkModule.provideLoggingInterceptor(),
        NetworkModule.provideHeaderInterceptor(this, session),
        NetworkModule.provideNetworkConnectionInterceptor(this)
    )
    return Repository(NetworkModule.provideNewApiService(NetworkModule.provideRetrofit(client)))
}

/** Signs a new user in at the backend and keeps the session as the app does. */
fun Context.signIn(): String = runBlocking {
    val state = repository().createUserViaTruecaller(TcUserRequest(UUID.randomUUID().toString(), "verifier")).last()
    val user = (state as ApiState.Success).data
    NetworkModule.provideUserSessionManager(this@signIn).apply {
        saveUserId(user.userId)
        saveAuthToken(user.accessToken)
    }
    user.userId
}

/**
 * Runs the main looper for about [millis] while the app's background work (network, sockets) answers;
 * the looper's clock moves with the time that passes, so delays, polls and countdowns fire.
 */
fun idleFor(millis: Long) {
    repeat((millis / 100).toInt()) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}

/** Starts the app from its launcher as a phone does; returns the activity the launcher handed on to. */
fun launchFromLauncher(): Activity {
    val launcher = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
    return startNextActivity(launcher)!!
}

/** Creates and resumes the activity that [from] started last, as Android would. */
@Suppress("UNCHECKED_CAST")
fun startNextActivity(from: Activity): Activity? {
    val intent = shadowOf(from).nextStartedActivity ?: return null
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** The object the web shell registered for the page as AndroidBridge. */
fun WebViewActivity.androidBridge(): Any =
    shadowOf(findViewById<WebView>(R.id.myWebView)).getJavascriptInterface("AndroidBridge")

/** Calls a bridge method as the web page does: every argument is a string. */
fun callBridge(bridge: Any, method: String, args: List<String>) {
    bridge.javaClass.methods.first { it.name == method && it.parameterCount == args.size }.invoke(bridge, *args.toTypedArray())
}

/** [view] and every view below it. */
fun views(view: View): List<View> =
    listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
