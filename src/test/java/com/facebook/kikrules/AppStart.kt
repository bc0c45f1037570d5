package com.facebook.kikrules

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * Not a test: the README's start. Boots the app as the launcher does, with the audio files of
 * -Dstart.music on the device's storage, and prints what each screen it reaches shows.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land")
class AppStart {

    @Test
    fun start() {
        Device.boot()
        Device.startPlayerService()
        File(System.getProperty("start.music")!!).listFiles()?.filter { it.isFile }?.forEach {
            it.copyTo(File(Device.storage, "Music/${it.name}"), overwrite = true)
        }

        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setPackage(Device.app.packageName)
        var intent: Intent? = Intent(launcher).setClassName(
            Device.app, Device.app.packageManager.queryIntentActivities(launcher, 0).first().activityInfo.name
        )
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val current = Robolectric.buildActivity(type, intent).setup().get()
            Device.idleUntil(60_000) { current.isFinishing || shadowOf(current).peekNextStartedActivity() != null || activity != null }
            println("== ${type.simpleName}: " + texts(current.window.decorView).joinToString(" | "))
            activity = current
            intent = shadowOf(current).nextStartedActivity?.takeIf { it.component?.packageName == Device.app.packageName && current.isFinishing }
        }
        val root = activity!!.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("start.out"), "start.png")
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: $png")
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString().replace('\n', ' '))
        else -> emptyList()
    }
}
