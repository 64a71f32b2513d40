package com.meltefen.deeplink

import android.content.Intent
import android.os.Bundle
import com.meltefen.ui.base.BaseActivity
import com.meltefen.ui.temp.activities.LaunchTwaActivity
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import org.json.JSONObject

/**
 * Receives the app's aslip://<host>?... deep links and hands the same intent on to
 * LaunchTwaActivity, whose handleActionView routes it by host.
 */
@AndroidEntryPoint(BaseActivity::class)
class RoutingActivity : Hilt_RoutingActivity() {

    @Inject
    lateinit var mixpanel: MixpanelAPI

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val props = JSONObject()
        props.put("Page Name", "RoutingActivity")
        mixpanel.track("Page View", props)
        startActivity(Intent(intent).setClass(this, LaunchTwaActivity::class.java))
        finish()
    }
}
