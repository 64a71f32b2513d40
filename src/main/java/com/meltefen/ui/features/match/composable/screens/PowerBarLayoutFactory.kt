/*
 * Builds the power bar's view: a FrameLayout with the power_background drawable.
 * AppCompatResources loads the drawable, so vector drawables resolve on older Android versions
 * too.
 */
package com.meltefen.ui.features.match.composable.screens

import android.content.Context
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import com.meltefen.R

internal object PowerBarLayoutFactory : Function1<Context, FrameLayout> {
    override fun invoke(context: Context): FrameLayout {
        val frameLayout = FrameLayout(context)
        val drawable = AppCompatResources.getDrawable(context, R.drawable.power_background)
        frameLayout.background = drawable
        return frameLayout
    }
}
