package com.meltefen

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.meltefen.ui.main.MainActivity
import com.meltefen.ui.web.WebViewActivity
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (run on its own with -Dtest=AppStart; not part of the test run): the
 * app starts from its launcher under Robolectric with the backend stand-in on this machine, as a new
 * user: onboarding, sign-up through the Truecaller stand-in, then the web shell; each screen's texts
 * are printed and saved as a PNG.
 * -Dbridge='[["method","arg",...],...]' makes the web page's AndroidBridge calls on the object
 * the web shell registered; the screen that results is printed and saved too.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen
class AppStart {
    @Test
    fun start() {
        TestBackend.start()
        startProviders()
        ApplicationProvider.getApplicationContext<App>().connectWifi()
        println("Backend stand-in: ${BuildConfig.BASE_URL} ${BuildConfig.SOCKET_URL}")

        // a new user: the launcher opens onboarding at the live room; its button signs up through
        // the Truecaller stand-in, and the web shell opens
        val launcher = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        idleFor(1000)
        val onboarding = startNextActivity(launcher) ?: return println("(the launcher opened no screen)")
        show(onboarding, "onboarding")
        clickTheButton(onboarding)
        idleFor(2000)
        val shell = startNextActivity(onboarding) as? WebViewActivity ?: return println("(the web shell was not opened)")
        println("  url: ${shell.intent.getStringExtra("url")}")
        show(shell, "web-shell")

        val calls = System.getProperty("bridge")?.takeIf { it.isNotBlank() } ?: return
        val bridge = shell.androidBridge()
        for (call in JsonParser.parseString(calls).asJsonArray) {
            val words = call.asJsonArray.map { it.asString }
            println("AndroidBridge.${words[0]}(${words.drop(1).joinToString { "\"$it\"" }})")
            callBridge(bridge, words[0], words.drop(1))
        }
        idleFor(1000)
        val screen = startNextActivity(shell) ?: return println("(no screen was opened)")
        // the match goes on: the next ball's question opens
        idleFor(3000)
        TestBackend.step()
        idleFor(System.getProperty("wait.millis", "4000").toLong())
        show(screen, "bridge-screen")
    }

    private fun show(activity: Activity, name: String) {
        val root = activity.window.decorView
        println("== ${activity.javaClass.name}: the screen shows")
        texts(root).distinct().forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: ${file.absolutePath}")
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is RootForTest -> texts(view.semanticsOwner.unmergedRootSemanticsNode)
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }
}
