/*
 * Shows the end screen of the prediction flow once every question has been answered, on a vertical
 * gradient with a check icon, a title, a note about results and an OK button. The screen takes a
 * CricketQuestionViewModel for analytics tracking and ad setup. On first composition it logs a
 * view event and sets up the ad helper. Pressing OK logs a click event, clears the stored
 * ad-watched count and finishes the hosting activity.
 */
package com.meltefen.ui.features.predict10

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel

import com.meltefen.ui.features.predict10.viewmodel.CricketQuestionViewModel
import com.meltefen.utils.SharedPref

import org.json.JSONObject

/**
 * Needs to be hosted in a PreMatchPredictionActivity, because both the ad setup and the OK handler
 * cast LocalContext to that type; any other host throws ClassCastException.
 */
@Composable
fun AllQuestionAnsweredScreen(viewModel: CricketQuestionViewModel) {
    val context = LocalContext.current
    val gradientColors = listOf(Color(0xFFF8B64C), Color(0xFFFFD15C))
    // An end offset of Float.POSITIVE_INFINITY makes Compose stretch the gradient to the full
    // drawn height, so it runs from the first color at the top to the second at the bottom.
    val brush = Brush.linearGradient(
        colors = gradientColors,
        start = Offset(0.0f, 0.0f),
        end = Offset(0.0f, Float.POSITIVE_INFINITY)
    )
    // Keyed on Unit, this effect runs once when the screen enters composition and not on
    // recompositions, so the view event is logged once per visit.
    LaunchedEffect(Unit) {
        viewModel.mixpanel.track(
            "All Questions Answered Screen Viewed",
            JSONObject().apply {
                put("Page", "AllQuestionAnsweredScreen")
            }
        )
    }

    LaunchedEffect(Unit) {
        // Also runs once per entry into composition; it passes the activity itself to the view
        // model, not a generic Context.
        viewModel.initializeAdHelper(context as PreMatchPredictionActivity)
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(brush),
        contentAlignment = Alignment.TopStart
    ) {
        // SpaceBetween with three children places the icon and title at the top, the italic note
        // in the middle and the OK button at the bottom.
        Column(
            modifier = Modifier
                .padding(24.dp)
                .fillMaxSize(),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier.padding(top = 24.dp)
            ) {
                Icon(
                    imageVector = Icons.Default.CheckCircle,
                    contentDescription = "",
                    modifier = Modifier.size(96.dp),
                    tint = Color(0xFF3ED598)
                )
                Text(
                    text = "All questions answered",
                    color = Color.White,
                    fontSize = 36.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
            }
            Text(
                text = "You can view results after the match is completed",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Normal,
                fontStyle = FontStyle.Italic,
                textAlign = TextAlign.Center
            )
            // The click is tracked first and the "ad_watched_count" preference is removed before
            // finish(), so both steps run before the activity closes.
            OkButton {
                viewModel.mixpanel.track(
                    "All Questions Answered - OK Clicked",
                    JSONObject().apply {
                        put("Page", "AllQuestionAnsweredScreen")
                    }
                )
                SharedPref.deleteSharedPref(context, "ad_watched_count")
                (context as PreMatchPredictionActivity).finish()
            }
        }
    }
}

/**
 * Draws a full-width, 70 dp tall rounded button in the same green as the check icon and forwards
 * each click to onClick.
 */
@Composable
private fun OkButton(onClick: () -> Unit) {
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .fillMaxWidth()
            .height(70.dp),
        colors = ButtonDefaults.buttonColors(
            containerColor = Color(0xFF3ED598)
        ),
        shape = RoundedCornerShape(12.dp)
    ) {
        Text(
            text = "OK",
            color = Color.White,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

@Composable
@Preview()
private fun PreviewAllQuestionAnsweredScreen() {
    // Obtains the view model through the default viewModel() factory so the screen can render in
    // the preview.
    val viewModel: CricketQuestionViewModel =
        viewModel()
    AllQuestionAnsweredScreen(viewModel)
}
