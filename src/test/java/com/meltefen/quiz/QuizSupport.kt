package com.meltefen.quiz

import com.meltefen.startOnline
import com.meltefen.views
import android.app.Activity
import android.os.Looper
import android.view.Choreographer
import android.view.WindowManagerGlobal
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import com.meltefen.App
import com.meltefen.androidBridge
import com.meltefen.callBridge
import com.meltefen.launchFromLauncher
import com.meltefen.ui.web.WebViewActivity
import java.time.Duration
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.EmptyCoroutineContext
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer

// Shared by the live quiz and Perfect 10 tests: the app started as on a phone, a screen opened by
// the web page's bridge call, the main looper run with its clock moving as time passes, and the
// screen read and tapped through its Compose semantics.

private const val FRAME_MS = 16L

internal fun startApp(app: App) {
    app.startOnline(returningUser = true)
    // Endless animations (spinners, a shaking button, the host's pulse) ask for frame after frame:
    // frames come only as the clock moves.
    ShadowChoreographer.setPaused(true)
    ShadowChoreographer.setFrameDelay(Duration.ofMillis(FRAME_MS))
    reviveComposeDispatcher()
}

/**
 * Compose's AndroidUiDispatcher.Main lives as long as the JVM, but Robolectric gives each test a new
 * Choreographer and drops the main looper's messages: after a test that ended with a dispatch
 * pending, it waits for a message that never comes, on the old Choreographer. It is pointed at this
 * test's Choreographer, and what it holds is dispatched again.
 */
private fun reviveComposeDispatcher() {
    val main = AndroidUiDispatcher.Main[ContinuationInterceptor] as AndroidUiDispatcher
    val choreographer = Choreographer.getInstance()
    main.setField("choreographer", choreographer)
    main.frameClock.setField("choreographer", choreographer)
    synchronized(AndroidUiDispatcher::class.java.getDeclaredField("lock").apply { isAccessible = true }.get(main)) {
        main.setField("scheduledTrampolineDispatch", false)
        main.setField("scheduledFrameDispatch", false)
    }
    main.dispatch(EmptyCoroutineContext, Runnable {})
}

private fun Any.setField(name: String, value: Any) =
    javaClass.getDeclaredField(name).run { isAccessible = true; set(this@setField, value) }

/** As the web page does: AndroidBridge.launchActivity(name, extras); the screen it opened, started. */
internal fun <T : Activity> openFromBridge(name: String, extras: String, type: Class<T>): ActivityController<T> {
    val shell = launchFromLauncher() as WebViewActivity
    callBridge(shell.androidBridge(), "launchActivity", listOf(name, extras))
    val intent = shadowOf(shell).nextStartedActivity
    assertEquals(type.name, intent.component!!.className)
    return Robolectric.buildActivity(type, intent).setup()
}

/** Leaves the screen as Android does when it closes, and lets what it left pending run. */
internal fun ActivityController<*>?.close() {
    if (this != null && !get().isDestroyed) pause().stop().destroy()
    advance(100)
}

/** Moves the main looper's clock by [millis] at once (the app's own delays), running the frames due. */
internal fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper, its clock moving with the time that passes, until [check] holds. */
internal fun waitFor(what: String, check: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        Thread.sleep(FRAME_MS)
        advance(FRAME_MS)
        if (check()) return
        if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what; the screen shows ${texts()}")
    }
}

internal fun waitForText(text: String, substring: Boolean = false) = waitFor("\"$text\"") { shows(text, substring) }

internal fun shows(text: String, substring: Boolean = false) = semantics().any { it.has(text, substring) }

/** Taps what shows [text] as a finger does: a disabled control ignores it. */
internal fun tap(text: String, substring: Boolean = false) {
    val node = semantics().firstOrNull { it.has(text, substring) && SemanticsActions.OnClick in it.config }
        ?: throw AssertionError("nothing to tap shows \"$text\"; the screen shows ${texts()}")
    if (SemanticsProperties.Disabled !in node.config) node.config[SemanticsActions.OnClick].action!!.invoke()
}

private fun SemanticsNode.labels() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } +
    config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()

private fun SemanticsNode.has(text: String, substring: Boolean) = labels().any { if (substring) text in it else it == text }

/** Every text and description on screen, in the order of the screen's tree. */
internal fun texts() = semantics().flatMap { it.labels() }

/**
 * The semantics of every window that holds Compose (the screen's and its dialogs'). Compose lays a
 * window out while drawing it, and Robolectric draws none: each is laid out here first.
 */
@OptIn(ExperimentalComposeUiApi::class)
private fun semantics(): List<SemanticsNode> = WindowManagerGlobal.getInstance().windowViews
    .flatMap { views(it) }.filterIsInstance<ViewRootForTest>()
    .onEach { it.measureAndLayoutForTest() }
    .flatMap { it.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true) }

