/*
 * Wraps one Agora RTC engine for audio-only listening to a live-broadcast channel in the audience
 * role. getInstance creates the manager, and its init block builds the engine with an event
 * handler. That handler updates isJoined and publishes the loudest speaker's volume and error text
 * through StateFlows. joinChannel and leaveChannel act only while the engine exists. releaseEngine
 * destroys the engine and clears the singleton, so the next getInstance builds a fresh one. Once
 * an instance exists, later getInstance calls ignore their context and app ID.
 */
package com.meltefen.ui.features.livequiz.agora

import android.content.Context
import com.meltefen.utils.showLog
import io.agora.rtc2.ChannelMediaOptions
import io.agora.rtc2.Constants
import io.agora.rtc2.IRtcEngineEventHandler
import io.agora.rtc2.RtcEngine
import io.agora.rtc2.RtcEngineConfig
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AgoraManager private constructor(context: Context, agoraAppId: String) {
  companion object {

    private const val TAG = "AGORA_INT"

    @Volatile private var instance: AgoraManager? = null

    /**
     * The volatile read skips the lock once an instance exists, and the second check inside
     * synchronized stops two threads from both constructing one.
     */
    fun getInstance(context: Context, agoraAppId: String): AgoraManager {
      return instance
        ?: synchronized(this) { instance ?: AgoraManager(context, agoraAppId).also {
            instance = it
        } }
    }
  }

  private var rtcEngine: RtcEngine? = null
  var isJoined =false
    private set

  private val _hostVolume = MutableStateFlow(0f)
  val hostVolume: StateFlow<Float> = _hostVolume

  private val _agoraError = MutableStateFlow("")
  val agoraError: StateFlow<String> = _agoraError

  // --- JOIN CHANNEL ---
  fun joinChannel(channelName: String, token: String?, uid: Int = 0) {
    // isJoined turns true only in onJoinChannelSuccess, so a second call made before that callback
    // arrives still gets past this guard.
    if (isJoined) return

    val options =
      ChannelMediaOptions().apply {
        // 1. Join as Audience
        clientRoleType = Constants.CLIENT_ROLE_AUDIENCE

        // 2. Channel Profile is BROADCASTING
        channelProfile = Constants.CHANNEL_PROFILE_LIVE_BROADCASTING

        // 3. Control microphone manually (Don't publish automatically)
        publishMicrophoneTrack = false

        // Your code uses audio only, so disable camera
        publishCameraTrack = false

        // Auto-subscribe to audio so they can hear the broadcasters
        autoSubscribeAudio = true
        autoSubscribeVideo = false
      }
    // rtcEngine is null when creation failed in init, and then the join is skipped without any
    // error.
    rtcEngine?.apply {
      // 4. Renew token before joining
      renewToken(token)
      joinChannel(token, channelName, uid, options)
    }
  }

  fun leaveChannel() {
    if (isJoined) {
      rtcEngine?.leaveChannel()
    }
  }

  fun releaseEngine() {
    if (rtcEngine != null) {
      RtcEngine.destroy()
      rtcEngine = null
      // Clearing the singleton lets the next getInstance build a new manager, while this object's
      // flows stop receiving updates.
      instance = null // Clear singleton instance
    }
  }

  init {
    try {
      val config =
        RtcEngineConfig().apply {
          mAppId = agoraAppId
          // Passing the application context keeps the engine from holding on to an Activity.
          mContext = context.applicationContext
          mEventHandler =
            object : IRtcEngineEventHandler() {
              override fun onJoinChannelSuccess(channel: String?, uid: Int, elapsed: Int) {
                isJoined = true
                showLog("Broadcast channel join success with uid: $uid", TAG)
              }

              override fun onUserOffline(uid: Int, reason: Int) {
                showLog("Broadcast user offline: $uid", TAG)
              }

              override fun onError(err: Int) {
                super.onError(err)
                _agoraError.value = "Broadcast error: $err"
                showLog("Broadcast error: $err", TAG)
              }

              override fun onLeaveChannel(stats: RtcStats?) {
                // Resetting the flag lets joinChannel run again after leaving.
                isJoined = false
              }

              override fun onAudioVolumeIndication(speakers: Array<AudioVolumeInfo?>?, totalVolume: Int) {
                // An empty or null speaker array gives null here, which resets the published
                // volume to 0.
                val hostSpeaker = speakers?.maxByOrNull { it!!.volume }

                // For example, a loudest volume of 128 publishes 128 / 255, about 0.50.
                if (hostSpeaker != null) {
                  // Publish the loudest speaker's volume, scaled from Agora's 0-255 to 0-1
                  _hostVolume.value = hostSpeaker.volume / 255f
                } else {
                 _hostVolume.value = 0f
                }
              }
            }
        }
      rtcEngine = RtcEngine.create(config)
      rtcEngine?.setChannelProfile(Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
      rtcEngine?.setClientRole(Constants.CLIENT_ROLE_AUDIENCE) // Join as Audience by default
      rtcEngine?.enableAudio()
      // Asks the engine to call onAudioVolumeIndication every 200 ms.
      rtcEngine?.enableAudioVolumeIndication(
        200,
        3,
        false
      )
      rtcEngine?.disableVideo()
    } catch (e: Exception) {
      e.printStackTrace()
    }

  }
}
