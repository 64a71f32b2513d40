/*
 * Shows the live per-ball question of a contest by polling the server every 3 seconds on the main
 * thread and drawing the first returned question's options in a two-column grid. onViewCreated
 * starts a self-rescheduling runnable: until questionId is known it plays the change animation and
 * fetches, and after that each tick calls both fetchNewQuestion and updateQuestion.
 * fetchNewQuestion spots a new ball by comparing currentBall with previousBall, then waits 2
 * seconds before it animates, picks the outcome question and renders. updateQuestion polls that
 * one question to switch the adapter to closed or completed, and the adapter is built once and
 * reused for every ball.
 */
package com.meltefen.ui.temp.fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.App
import com.meltefen.R
import com.meltefen.adapters.LiveOutcomeQuestionsAdapter
import com.meltefen.api.ApiService
import com.meltefen.api.RetrofitClient
import com.meltefen.models.LiveQuestionResponse
import com.meltefen.models.Question
import com.meltefen.ui.temp.activities.MatchLive
import com.mixpanel.android.mpmetrics.MixpanelAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class OneQuestionFragment : Fragment(), MatchLive.QuestionFragment {

    private var userId = ""
    private var roomId = ""
    private var contestId = ""
    /**
     * Set only when a new ball arrives, from the first question whose title contains "outcome",
     * and it picks which branch each polling tick takes.
     */
    private var questionId: String? = null
    /**
     * Passed to the adapter only when it is created; later changes go through updateNumOptions.
     */
    private var numOptions = 1

    private lateinit var apiService: ApiService
    private lateinit var recyclerView: RecyclerView
    private var adapter: LiveOutcomeQuestionsAdapter? = null
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    private lateinit var mixpanel: MixpanelAPI
    /**
     * Ball ids are kept as strings, so a missing liveBallId becomes "null" and matches the
     * starting value: a first response with no live ball therefore never counts as a new ball.
     */
    private var currentBall = "null"
    private var previousBall = "null"
    /**
     * updateStatusView is called only when currentStatus differs from previousStatus, which is
     * copied at the end of every response.
     */
    private var currentStatus = "null"
    private var previousStatus = "null"
    // Add a flag to track if the answer has been rendered
    private var answerRendered = false

    companion object {
        /**
         * The ids go into the arguments Bundle so they outlive fragment recreation; mixpanelAPI is
         * only logged, and the instance used comes from App in onViewCreated.
         */
        fun newInstance(userId: String, roomId: String, contestId: String, mixpanelAPI: MixpanelAPI): OneQuestionFragment {
            val fragment = OneQuestionFragment()
            val bundle = Bundle()
            bundle.putString("USER_ID", userId)
            bundle.putString("ROOM_ID", roomId)
            bundle.putString("CONTEST_ID", contestId)
            Log.d("OneQuestionFragment", mixpanelAPI.toString())
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("USER_ID", "")
            roomId = it.getString("ROOM_ID", "")
            contestId = it.getString("CONTEST_ID", "")
        }
        Log.d("OneQuestionFragment", "userId: $userId, contestId: $contestId")
        // Each fragment instance builds its own service in onCreate, before any view callback can
        // use it.
        apiService = RetrofitClient.createService(ApiService::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_one_question, container, false)
        recyclerView = view.findViewById(R.id.rvLiveOptions)
        recyclerView.layoutManager = GridLayoutManager(context, 2)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        // handler is assigned only in onViewCreated, which may return early, so the check avoids
        // an uninitialized lateinit access.
        if (::handler.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stopping polling here keeps ticks from reaching into a view that no longer exists.
        if (::handler.isInitialized) {
            handler.removeCallbacks(runnable)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        Log.d("Questions", "onViewCreated")
        super.onViewCreated(view, savedInstanceState)
        val app = context?.applicationContext as? App
        mixpanel = app?.mixpanel ?: run {
            Log.e("OneQuestionFragment", "App context or Mixpanel is null")
            // Returning here means the handler is never created and polling never starts.
            return
        }
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                Log.d("Questions", "Current questionId: $questionId")
                // A null id means no ball has been rendered yet, or the last new ball had no
                // outcome question, so the change animation runs instead of a detail poll.
                if (questionId != null) {
                    fetchNewQuestion()
                    updateQuestion()
                } else {
                    Log.d("QuestionChange", "New View")
                    questionChange()
                    fetchNewQuestion()
                }
                // The runnable re-posts itself, so polling goes on until removeCallbacks is called
                // in onDestroyView or onDestroy.
                handler.postDelayed(this, 3000) // Set polling interval to 3 seconds
            }
        }
        Log.d("Questions", "handler.post(runnable)")
        // The first tick runs at once rather than after 3 seconds.
        handler.post(runnable)
    }

    private fun questionChange() {
        // Also reached from delayed and network callbacks, so it checks that the fragment is still
        // attached before touching the activity or requireContext.
        if (isAdded && context != null) {
            (activity as? MatchLive)?.updateContest()
            collapseRecyclerView()
        }
    }

    /**
     * The collapse animation's end listener starts the entry animation, so the grid slides out and
     * back in.
     */
    private fun collapseRecyclerView() {
        val slideUpAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.question_collapse)
        view?.findViewById<RecyclerView>(R.id.rvLiveOptions)?.startAnimation(slideUpAnimation)
        slideUpAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(animation: Animation?) {
                entryRecyclerView()
            }

            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
        })
    }

    private fun entryRecyclerView() {
        val recyclerView = view?.findViewById<RecyclerView>(R.id.rvLiveOptions)
        val slideUpAnimation = AnimationUtils.loadAnimation(context, R.anim.question_entry)
        recyclerView?.startAnimation(slideUpAnimation)
    }

    private fun fetchNewQuestion() {
        Log.d("Questions", "fetchNewQuestion")
        // Asynchronous: the callbacks run later on the main thread, after this tick has already
        // rescheduled.
        apiService.getContestLiveQuestions(userId, contestId)
            .enqueue(object : Callback<LiveQuestionResponse> {
                override fun onResponse(call: Call<LiveQuestionResponse>, response: Response<LiveQuestionResponse>) {
                    Log.d("Questions",response.body().toString())
                    if (response.isSuccessful) {
                        val activity = activity as? MatchLive
                        activity?.closeLoader()
                        val responseBody = response.body()
                        // For example, liveBallId 57 gives "57", while a null body or id gives
                        // "null".
                        currentBall = responseBody?.liveBallId.toString()
                        if (responseBody?.liveBallId == null) {
                            // With no live ball the status text takes the ball label's place and
                            // the players line is hidden.
                            view?.findViewById<TextView>(R.id.ballNo)?.text = responseBody?.status
                            view?.findViewById<TextView>(R.id.ballPlayers)?.visibility = View.GONE
                        } else {
                            view?.findViewById<TextView>(R.id.ballPlayers)?.visibility = View.VISIBLE
                            responseBody?.status?.let { status ->
                                currentStatus = status
                                if (currentStatus != previousStatus && activity != null) {
                                    activity.updateStatusView(status)
                                }
                            }
                        }

                        Log.d("currentBall","$currentBall, $previousBall")
                        val questions = responseBody?.questions
                        // Only a changed ball with a usable first question, one with options and
                        // an id, leads to a re-render.
                        if (previousBall != currentBall && questions != null && questions.isNotEmpty() && questions[0].options != null && questions[0].id != null) {
                            handler.postDelayed({
                                // Reset the flag here
                                answerRendered = false
                                questionChange()
                                // If no title contains "outcome", questionId becomes null and the
                                // next tick runs questionChange again.
                                val outcomeQuestion = questions.firstOrNull { it.title?.contains("outcome") == true }
                                questionId = outcomeQuestion?.id
                                renderQuestions(questions)
                                val playerInfo = view?.findViewById<TextView>(R.id.ballPlayers)
                                if (responseBody?.bowler != null && responseBody.batsman != null && playerInfo!=null) {
                                    // The width is zero until layout, so fitting waits for the
                                    // next layout pass, once.
                                    playerInfo.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                        override fun onGlobalLayout() {
                                            playerInfo.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                            adjustTextSizeToFit(playerInfo, "${responseBody.bowler} to ${responseBody.batsman}")
                                        }
                                    })
                                }

                                if (responseBody?.ad!=null){
                                    // The `!!` throws if the ad has no id or reward amount.
                                    activity?.showAd(responseBody.ad?.id!!, responseBody.ad?.rewardAmount!!)
                                }
                                // previousBall is updated only when the delayed render runs, not
                                // when the response arrives.
                                previousBall = currentBall
                            }, 2000)
                        }
                    } else {
                        (activity as? MatchLive)?.updateContest()
                    }
                    // Runs for failed HTTP responses too, so a status change seen just before an
                    // error is not reported again.
                    previousStatus = currentStatus
                }

                override fun onFailure(call: Call<LiveQuestionResponse>, t: Throwable) {
                    (activity as? MatchLive)?.updateContest()
                }
            })
    }

    /**
     * Shrinks the font 1px at a time until the text fits the view's width or reaches 12px; for
     * example, if 40px text measures 360px in a 300px view and width scales with size, the loop
     * stops near 33px. It changes the TextView's own paint in place, and a width of 0 drives the
     * size down to 12px.
     */
    fun adjustTextSizeToFit(textView: TextView, text: String) {
        val maxWidth = textView.width
        val paint = textView.paint
        var textSize = textView.textSize

        paint.textSize = textSize
        var textWidth = paint.measureText(text)

        while (textWidth > maxWidth && textSize > 12f) { // Minimum text size of 12px
            textSize -= 1f
            paint.textSize = textSize
            textWidth = paint.measureText(text)
        }

        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        textView.text = text
    }

    private fun renderQuestions(questions: List<Question>) {
        if (questions.isNotEmpty() && questions[0].options != null && questions[0].id != null) {

            // The adapter is created from the first question only once, and its initial status is
            // "completed" if already answered, else "active"; later balls reuse it with new
            // options and id.
            if (adapter == null) {
                val ctx = this.context ?: return
                adapter = LiveOutcomeQuestionsAdapter(
                    ctx, userId, questions[0].id!!, roomId, numOptions, if (questions[0].answered
                    ) "completed" else "active",
                    questions[0].options!!, apiService, mixpanel
                )
                recyclerView.adapter = adapter
            } else {
                adapter?.options = questions[0].options!!
                adapter?.updateQuestionId(questions[0].id!!)
                adapter?.notifyDataSetChanged()
            }

            // Takes the text between the first "[" and the next "]", so a title "Over [4.2]
            // outcome" shows "Ball 4.2"; with no brackets the whole title is kept, and a null
            // title shows "Ball null".
            view?.findViewById<TextView>(R.id.ballNo)?.text =
                "Ball " + questions[0].title.toString().substringAfter("[").substringBefore("]")
            view?.findViewById<TextView>(R.id.matchLivequestion)?.text = "RUNS/WKT on this ball?"
        }
    }

    override fun updateNumOptions(numOptions: Int) {
        // Nothing happens until the first render has created the adapter.
        adapter?.updatenumOptions(numOptions)
    }

    override fun updateQuestion() {
        val currentQuestionId = questionId
        // The id is copied to a local so a new ball changing questionId mid-call cannot alter this
        // request.
        if (isAdded && context != null && currentQuestionId != null) {
            apiService.getQuestionDetails(userId, currentQuestionId)
                .enqueue(object : Callback<Question> {
                    override fun onResponse(call: Call<Question>, response: Response<Question>) {
                        if (response.isSuccessful) {
                            val question = response.body()
                            // answerRendered is cleared at each new ball, so the completed view is
                            // drawn at most once per ball.
                            if (question?.resultTime != null  && !answerRendered) {
                                renderQuestions(listOf(question))
                                answerRendered = true
                                adapter?.updateStatus("completed")
                            }
                            if (question != null) {
                                // No result but a closing time means betting has closed, and this
                                // re-renders and hides the power bar on every tick until a result
                                // arrives.
                                if (question.resultTime == null &&  question.closingTime != null) {
                                    renderQuestions(listOf(question))
                                    adapter?.updateStatus("closed")
                                    (activity as? MatchLive)?.togglePowerBar(false, false)
                                }
                            }
                        }
                    }

                    // Failures are ignored because the next tick retries.
                    override fun onFailure(call: Call<Question>, t: Throwable) {
                    }
                })
        }
    }
}
