/*
 * Shows a live two-question round: a nine-option grid for the question whose title contains "line
 * & length" and a horizontal list for the one whose title contains "outcome". A main-thread
 * Handler loop runs every 2 s. Each tick calls the host's updatePastBalls and fetches the
 * contest's live questions, and once an outcome question id is known it also fetches details of
 * both questions. fetchNewQuestion stores the two question ids and passes the list to
 * renderQuestions, which builds or refreshes both adapters. updateQuestion reads the same ids and
 * pushes correct options, bet amounts and totals into those adapters.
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
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meltefen.R
import com.meltefen.adapters.LivePitchQuestionsAdapter
import com.meltefen.adapters.LiveTwoQuesOutcomeQuestionsAdapter
import com.meltefen.api.ApiService
import com.meltefen.api.RetrofitClient
import com.meltefen.models.LiveQuestionResponse
import com.meltefen.models.Option
import com.meltefen.models.Question
import com.meltefen.models.QuestionDetailsResponse
import com.meltefen.ui.temp.activities.MatchLive
import com.meltefen.ui.temp.activities.OptionOrderComparator
import com.meltefen.utils.UserInfoManager
import com.meltefen.utils.formatTwoDecimals
import com.mixpanel.android.mpmetrics.MixpanelAPI
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Implements MatchLive.QuestionFragment, so the host activity can push option counts through
 * updateNumOptions and can trigger updateQuestion or questionChange directly.
 */
class TwoQuestionFragment : Fragment(), MatchLive.QuestionFragment {
    private lateinit var apiService: ApiService
    private var userId: String = ""
    private var contestId: String = ""
    /**
     * Both question ids are replaced on every successful live poll. They become null when no
     * question title matches.
     */
    private var pitchQuestionId: String? = null
    /**
     * Whether this is null picks the polling branch in onViewCreated. A non-null value also makes
     * updateQuestion send requests.
     */
    private var outcomeQuestionId: String? = null
    private var roomId: String = ""
    /**
     * The count given to both adapters when they are constructed. Later counts go straight to the
     * adapters through updateNumOptions and do not change this field.
     */
    private var numOptions: Int = 1
    private lateinit var recyclerView: RecyclerView
    private lateinit var outcomeRecyclerView: RecyclerView
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable
    /**
     * String form of the last seen liveBallId, or "" when there is none. fetchNewQuestion compares
     * against it to detect a new ball.
     */
    private var liveballId: String = ""
    private lateinit var mixpanel: MixpanelAPI
    /**
     * Public and null until renderQuestions first gets both a pitch id and pitch options. After
     * that the same instance is only refreshed.
     */
    var adapter: LivePitchQuestionsAdapter? = null
    var outcomeAdapter: LiveTwoQuesOutcomeQuestionsAdapter? = null
    /**
     * Last successful pitch details response. updateQuestion falls back to it when the outcome
     * reply arrives before the pitch reply.
     */
    private var pitchQuestionDetails: QuestionDetailsResponse? = null

    /**
     * Missing arguments or keys leave the ids as "". The API service is built here, before any
     * view exists, so the polling loop can use it from its first tick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getString("USER_ID") ?: ""
            roomId = it.getString("ROOM_ID") ?: ""
            contestId = it.getString("CONTEST_ID") ?: ""
        }
        apiService =
            RetrofitClient.createService(ApiService::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_two_question, container, false)
        recyclerView = view.findViewById(R.id.rvPitchOptions)
        outcomeRecyclerView = view.findViewById(R.id.rvOutcomeOptions)
        // Set GridLayoutManager with span size lookup
        val spanCount = 183  // Total columns: one row's span sizes, 72 + 39 + 72
        val layoutManager = GridLayoutManager(context, spanCount)
        // Span sizes for the 9 items
        val spanSizes = intArrayOf(72, 39, 72, 72, 39, 72, 72, 39, 72)
        // Each group of three sizes adds up to 183. Items 0–2, 3–5 and 6–8 therefore each fill
        // exactly one row of the vertical grid, with the 39-span item as the narrow middle column.
        layoutManager.spanSizeLookup = ArraySpanSizeLookup(spanSizes)

        // Assign the configured LayoutManager to the RecyclerView
        recyclerView.layoutManager = layoutManager

        // Set up the LayoutManager for the outcome RecyclerView
        outcomeRecyclerView.layoutManager =
            LinearLayoutManager(
                context,
                RecyclerView.HORIZONTAL,
                false
            )

        return view
    }

    companion object {
        /**
         * Only the three ids travel in the arguments Bundle. The MixpanelAPI instance is set
         * directly on the new fragment, and renderQuestions passes it to both adapters.
         */
        fun newInstance(userId: String, roomId: String, contestId: String,mixpanelAPI: MixpanelAPI): TwoQuestionFragment {
            val fragment = TwoQuestionFragment()
            val args = Bundle().apply {
                putString("USER_ID", userId)
                putString("ROOM_ID", roomId)
                putString("CONTEST_ID", contestId)
            }
            fragment.arguments = args
            fragment.mixpanel = mixpanelAPI
            return fragment
        }
    }

    /**
     * Stops the polling loop. Any request already enqueued still runs its callback.
     */
    override fun onDestroy() {
        super.onDestroy()
        handler.removeCallbacks(runnable)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the view is created again for the same instance, the old runnable is removed first,
        // so only one 2-second loop is ever posted on this handler.
        if (::handler.isInitialized) handler.removeCallbacks(runnable)
        handler = Handler(Looper.getMainLooper())
        runnable = object : Runnable {
            override fun run() {
                Log.d("Questions", "Current questionId: ${outcomeQuestionId}")
                // The as? cast gives null when the fragment is detached or hosted by another
                // activity, and the activity calls are then skipped.
                val matchLiveActivity = activity as? MatchLive
                matchLiveActivity?.updatePastBalls()

                // While no outcome question is known, it fetches the live question and refreshes
                // the contest. Once fetchNewQuestion sets outcomeQuestionId, it also polls question
                // details.
                if (outcomeQuestionId != null) {
                    fetchNewQuestion()
                    updateQuestion()
                } else {
                    questionChange()
                }

                // The loop reschedules itself without waiting for the network replies. A slow
                // response can still be in flight when the next tick sends another request.
                handler.postDelayed(this, 2000)
            }
        }

        // The first tick runs on the next main-loop turn instead of after 2 s.
        handler.post(runnable)
    }
    /**
     * Used while no outcome question is known. It also refreshes the contest through the host on
     * every call, besides the refresh fetchNewQuestion does on a ball change.
     */
    internal fun questionChange() {
        // Make sure fragment is attached and context is available before proceeding
        if (!isAdded || context == null) return
        fetchNewQuestion()
        val matchLiveActivity = activity as? MatchLive
        matchLiveActivity?.updateContest()
    }

    /**
     * The lists are looked up again from the current view instead of using the lateinit fields.
     * This returns before loading any animation when the fragment has no context.
     */
    fun collapseRecyclerView() {
        val collapse1 = view?.findViewById<RecyclerView>(R.id.rvPitchOptions);
        val collapse2 = view?.findViewById<RecyclerView>(R.id.rvOutcomeOptions);
        val context = context ?: return

        // Load animation
        val animation = AnimationUtils.loadAnimation(context, R.anim.question_collapse)

        if (view != null) {
            collapse1?.startAnimation(animation)
            collapse2?.startAnimation(animation)
        }

        // After the collapse animation completed
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            // The entry animation starts only after the collapse finishes, so the lists shrink and
            // then grow back, once per ball change.
            override fun onAnimationEnd(animation: Animation) {
                entryRecyclerView();
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
    }

    private fun entryRecyclerView(){
        val entry1 = view?.findViewById<RecyclerView>(R.id.rvPitchOptions)
        val entry2 = view?.findViewById<RecyclerView>(R.id.rvOutcomeOptions)
        // Expand Animation
        val expandAnim = AnimationUtils.loadAnimation(context, R.anim.question_entry)
        entry1?.startAnimation(expandAnim)
        entry2?.startAnimation(expandAnim)
    }

    /**
     * Runs the live-question request asynchronously. The callback runs on the main thread, where
     * it updates views, the question ids and the adapters.
     */
    private fun fetchNewQuestion() {
        // Make sure fragment is attached and context is available
        if (!isAdded || context == null) return

        apiService.getContestLiveQuestions(userId, contestId).enqueue(object :
            Callback<LiveQuestionResponse> {
            override fun onResponse(
                call: Call<LiveQuestionResponse>, response: Response<LiveQuestionResponse>
            ) {
                // Non-2xx replies are dropped like failures, and the loader stays open until a
                // successful reply arrives.
                if (response.isSuccessful) {
                    val matchLiveActivity = activity as? MatchLive
                    matchLiveActivity?.closeLoader()

                    val questionDetails = response.body()
                    // liveballId starts empty, so the first response with a ball collapses the
                    // lists. After that, only a change of ball replays the collapse and entry
                    // animations and refreshes the contest (score, leaderboard, powers).
                    if ((questionDetails?.liveBallId?.toString() ?: "") != liveballId && questionDetails != null) {
                        liveballId = questionDetails.liveBallId?.toString() ?: ""
                        collapseRecyclerView()
                        matchLiveActivity?.updateContest()
                    }

                    // Without a live ball, the ball label shows the server's status text and the
                    // bowler/batsman line is hidden. It becomes visible again as soon as a ball id
                    // returns.
                    if (questionDetails?.liveBallId == null) {
                        val ballText = view?.findViewById<TextView>(R.id.two_ques_ballNo)
                        ballText?.text = questionDetails?.status;
                        val ballPlayers = view?.findViewById<TextView>(R.id.two_ques_ballPlayers)
                        ballPlayers?.let { it.visibility = View.GONE; }
                    } else {
                        val ballPlayers = view?.findViewById<TextView>(R.id.two_ques_ballPlayers)
                        ballPlayers?.let { it.visibility = View.VISIBLE }
                    }

                    var questions = questionDetails?.questions
                    if (questionDetails != null && questions != null && questions.isNotEmpty()) {
                        // Only the first question is checked for options and an id. Other
                        // questions can still lack them, and renderQuestions handles those through
                        // its own null checks.
                        if (questions[0].options != null && questions[0].id != null) {
                            // Questions are picked by title substring; a question without a title
                            // matches neither. If no title matches, the id becomes null.
                            pitchQuestionId = questions.firstOrNull { it.title?.contains("line & length") == true }?.id;
                            outcomeQuestionId = questions.firstOrNull { it.title?.contains("outcome") == true }?.id;
                            // Ids are stored before rendering so the next tick's updateQuestion
                            // already uses this response's questions.
                            renderQuestions(questions)
                            val scoreText = view?.findViewById<TextView>(R.id.two_ques_ballPlayers)
                            if (questionDetails.bowler != null && questionDetails.batsman != null && scoreText != null) {
                                // Fitting waits for the next layout, once, because the TextView's
                                // width is 0 before it is measured.
                                scoreText.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                                    override fun onGlobalLayout() {
                                        scoreText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                                        adjustTextSizeToFit(scoreText, "${questionDetails.bowler} to ${questionDetails.batsman}")
                                    }
                                })
                            }
                            // Show ad if requested by server
                            val adInfo = questionDetails.ad
                            // showAd is called on every successful poll whose response carries an
                            // ad, not only once per ad.
                            if (matchLiveActivity != null && adInfo != null) {
                                matchLiveActivity.showAd(adInfo.id!!, adInfo.rewardAmount!!)
                            }
                        }
                    }
                }
            }

            // Failures are dropped. The loop retries 2 s later.
            override fun onFailure(call: Call<LiveQuestionResponse>, t: Throwable) {
            }


        })
    }

    /**
     * Shrinks the text in 1 px steps from the view's current size until it fits the view's width.
     * Example: width 300 px, text 360 px wide at 48 px; since width grows roughly in proportion to
     * size, it stops near 40 px. The loop also stops once the size is 12 px or less, so long text
     * may still overflow.
     */
    fun adjustTextSizeToFit(textView: TextView, text: String) {
        val maxWidth = textView.width
        // This is the TextView's own Paint, so each trial size is set on it directly before
        // measuring.
        val textPaint = textView.paint
        var testSize = textView.textSize
        textPaint.textSize = testSize
        var textWidth = textPaint.measureText(text)

        // Reduce font size until text fits within the TextView width
        while (textWidth > maxWidth && testSize > 12f) { // Avoid extremely small text
            testSize -= 1f
            textPaint.textSize = testSize
            textWidth = textPaint.measureText(text)
        }

        // Apply the final adjusted text size
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, testSize)
        textView.text = text
    }

    /**
     * Works out the ids again from the list. The local outcomeQuestionId here shadows the field
     * and does not update it.
     */
    internal fun renderQuestions(questions: List<Question>) {
        if (questions.isNotEmpty()) {
            if (questions[0].options != null && questions[0].id != null) {
                val pitchQuestion = questions.firstOrNull { it.title?.contains("line & length") == true }
                // Pitch options are put in grid order by sortOptions. Outcome options keep the
                // server's order.
                var options = pitchQuestion?.options?.let { sortOptions(it) }
                val outcomeQuestion = questions.firstOrNull { it.title?.contains("outcome") == true }
                var outcomeOptions = outcomeQuestion?.options;
                val pitchQuestionIds =
                    questions.firstOrNull { it.title?.contains("line & length") == true }?.id
                val outcomeQuestionId = questions.firstOrNull { it.title?.contains("outcome") == true }?.id
                val answeredQuestions = questions.filter { it.answered }
                // At least two answered questions give "completed", and zero or one gives
                // "active". Example: both answered, size 2, "completed". The status is only used
                // when an adapter is constructed, not on later refreshes.
                val questionStatus = if (answeredQuestions.size > 1) "completed" else "active"


                Log.d("TwoQuestionFragment", "Pitch questionId: ${pitchQuestionIds})")
                // The first poll with a pitch id and options creates the adapter. Later polls swap
                // its options list and question id and rebind every row.
                if (adapter == null) {
                    // Initialize adapter once
                    if(pitchQuestionIds != null && options != null){
                         adapter = LivePitchQuestionsAdapter(
                             requireContext(),userId,
                             pitchQuestionIds,
                             roomId,
                             numOptions,
                             questionStatus,
                             options,
                             apiService,
                             mixpanel
                         )
                        recyclerView.adapter = adapter
                    }
                } else {
                    // Update adapter's data and notify changes
                    if(pitchQuestionIds != null && options != null){
                        adapter?.options = options
                        adapter?.updateQuestionId(pitchQuestionIds)
                        adapter?.notifyDataSetChanged() // Refresh the RecyclerView with updated data
                    }
                }

                // Same create-once-then-refresh pattern for the outcome list. Nothing happens
                // while the outcome id or its options are null.
                if (outcomeAdapter == null) {
                    if(outcomeQuestionId != null && outcomeOptions !=  null) {
                        outcomeAdapter = LiveTwoQuesOutcomeQuestionsAdapter(
                            requireContext(),
                            userId,
                            outcomeQuestionId,
                            roomId,
                            numOptions,
                            questionStatus,
                            outcomeOptions,
                            apiService,
                            mixpanel
                        )
                        outcomeRecyclerView.adapter = outcomeAdapter
                    }
                } else {
                    // Update adapter's data and notify changes
                    if(outcomeQuestionId != null && outcomeOptions !=  null) {
                        outcomeAdapter?.options = outcomeOptions
                        outcomeAdapter?.updateQuestionId(outcomeQuestionId)
                        outcomeAdapter?.notifyDataSetChanged() // Refresh the RecyclerView with updated data
                    }
                }
                // Uses the text between the first "[" and the next "]" of the first question's
                // title. Example: "Over 3 [12.4] outcome" gives "Ball 12.4". Without those
                // brackets the whole title is used.
                val ballNo = view?.findViewById<TextView>(R.id.two_ques_ballNo)
                ballNo?.text = "Ball ${
                    questions[0].title.toString().substringAfter("[").substringBefore("]")
                }"
            }

        }
    }


    /**
     * Before the adapters exist, these calls do nothing and the count is not kept.
     */
    override fun updateNumOptions(numOptions: Int) {
        adapter?.updatenumOptions(numOptions);
        outcomeAdapter?.updatenumOptions(numOptions);
    }

    /**
     * The two detail requests run in parallel with no ordering between them. question1 and
     * question2 are locals of this call. If the pitch response has not arrived first, the outcome
     * callback uses the last pitch details received for the current pitch question.
     */
    override fun updateQuestion() {
        // Without an outcome question id, nothing is requested at all. The pitch request is
        // additionally skipped while pitchQuestionId is null.
        val questionId = outcomeQuestionId ?: return
        var question1: QuestionDetailsResponse? = null
        var question2: QuestionDetailsResponse? = null
        pitchQuestionId?.let {
            apiService.getQuestionDetailsResponse(userId, it).enqueue(object : Callback<QuestionDetailsResponse> {
                override fun onResponse(call: Call<QuestionDetailsResponse>, response: Response<QuestionDetailsResponse>) {
                    if (response.isSuccessful) {
                        question1 = response.body()
                        pitchQuestionDetails = question1
                    }
                }
                override fun onFailure(call: Call<QuestionDetailsResponse>, t: Throwable) {
                }
            })
        }

        apiService.getQuestionDetailsResponse(userId, questionId)
            .enqueue(object : Callback<QuestionDetailsResponse> {

                override fun onResponse(
                    call: Call<QuestionDetailsResponse>, response: Response<QuestionDetailsResponse>
                ) {
                    if (response.isSuccessful) {
                        question2 = response.body()
                        // The fallback is used only if the stored pitch details have the same id
                        // as the current pitchQuestionId, so details from an earlier ball are
                        // ignored.
                        if (question1 == null) {
                            question1 = pitchQuestionDetails?.takeIf { it.id.toString() == pitchQuestionId }
                        }

                        // This local userId comes from UserInfoManager and shadows the fragment's
                        // field. A detached fragment returns here before touching any adapter.
                        val userId = UserInfoManager.getUserId(context ?: return)
                        // Once both questions are completed or resulted and this user appears in
                        // the participations of both, the reply is ignored entirely, including the
                        // amounts and totals below.
                        if( (question1?.status == "completed" || question1?.status == "resulted")
                            && (question2?.status == "completed" || question2?.status == "resulted")
                            && question1?.participations?.isNotEmpty() == true && question1?.participations?.find { it.user._id == userId } != null
                            && question2?.participations?.isNotEmpty() == true && question2?.participations?.find { it.user._id == userId } != null
                            ){
                            return
                        }
                        // This block is skipped only when both statuses are "resulted". Example:
                        // pitch "completed" and outcome "resulted" still apply correct options.
                        if( (question1?.status != "resulted")
                            || (question2?.status != "resulted")){
                            // Both adapters get the outcome question's correct option first, then
                            // the pitch question's. In each callback a non-null option different
                            // from the adapter's selection opens the conflict screen before the
                            // options are marked correct or incorrect.
                            question2.let {
                                adapter?.setCorrectOption(it?.correctOption) { correctOption ->
                                    if (correctOption != null) {
                                        if (adapter?.selectedOptionId != correctOption.optionId) {
                                            adapter?.conflictScreenShow()
                                        }
                                        adapter?.updateCorrectIncorrectOptions(
                                            correctOption, question2!!.participations
                                        )
                                    }
                                }
                                outcomeAdapter?.setCorrectOption(it?.correctOption) { correctOption ->
                                    if (correctOption != null) {
                                        if (outcomeAdapter?.selectedOptionId != correctOption.optionId) {
                                            outcomeAdapter?.conflictScreenShow()
                                        }
                                        outcomeAdapter?.updateCorrectIncorrectOptions(
                                            correctOption, question2!!.participations
                                        )
                                    }
                                }
                            }

                            question1.let {
                                adapter?.setCorrectOption(it?.correctOption) { correctOption ->
                                    if (correctOption != null) {
                                        if (adapter?.selectedOptionId != correctOption.optionId) {
                                            adapter?.conflictScreenShow()
                                        }
                                        adapter?.updateCorrectIncorrectOptions(
                                            correctOption, question1!!.participations
                                        )
                                    }
                                }
                                outcomeAdapter?.setCorrectOption(it?.correctOption) { correctOption ->
                                    if (correctOption != null) {
                                        if (outcomeAdapter?.selectedOptionId != correctOption.optionId) {
                                            outcomeAdapter?.conflictScreenShow()
                                        }
                                        outcomeAdapter?.updateCorrectIncorrectOptions(
                                            correctOption, question1!!.participations
                                        )
                                    }
                                }
                            }
                        }

                        // Example: outcome maxBetAmt 100, pitch maxBetAmt 150, pitch
                        // questionLiquidity 500 gives maxAmount 150, maxAmount1 500, remaining
                        // 350. With no pitch details, both are the outcome maxBetAmt and the
                        // remainder is 0.
                        val maxAmount = maxOf(question2!!.maxBetAmt ?: 0, question1?.maxBetAmt ?: 0)
                        val maxAmount1 = maxOf(question2!!.maxBetAmt ?: 0, question1?.questionLiquidity ?: 0)

                        val remainingMaxAmount = maxAmount1 - maxAmount;
                        adapter?.updateRemainingMaxAmount(remainingMaxAmount);
                        outcomeAdapter?.updateRemainingMaxAmount(remainingMaxAmount);
                        // Liquidity and max bet passed to both adapters come only from the outcome
                        // question.
                        adapter?.updateQuestionDetails(question2?.questionLiquidity!!, question2!!.maxBetAmt!!)
                        outcomeAdapter?.updateQuestionDetails(
                            question2!!.questionLiquidity!!, question2!!.maxBetAmt!!
                        )
                        // Both adapters get the pitch question's id as their base question id.
                        // This is skipped when no pitch details are available.
                        question1?.let {
                            adapter?.updateBaseQuestionId(it.id.toString())
                            outcomeAdapter?.updateBaseQuestionId(it.id.toString())
                        }

                        // Display the total number of participants for the question
                        val totalParticipantValue =
                            view?.findViewById<TextView>(R.id.total_participants_value)
                        val totalPrizeValue =
                            view?.findViewById<TextView>(R.id.total_prize_amount_value)
                        // Participant count and prize pool also come only from the outcome
                        // question's details.
                        totalParticipantValue?.text =
                            formatTwoDecimals(question2!!.totalParticipants.toDouble())
                        totalPrizeValue?.text = "₹${
                            formatTwoDecimals(
                                question2!!.prizePool.toDouble()
                            )
                        }"
                    }
                }

                override fun onFailure(call: Call<QuestionDetailsResponse>, t: Throwable) {
                }

            })
    }

    /**
     * Puts pitch options into a fixed 3×3 order: full, good and short lengths by off, stumps and
     * leg lines. This matches the three-per-row grid set up in onCreateView. orderMap gives each
     * name its index in customOrder, for example "LEG/GOOD" to 5, and OptionOrderComparator sorts
     * with that map.
     */
    fun sortOptions(options: List<Option>): List<Option> {
        // Custom order list based on name or a specific property
        val customOrder = listOf(
            "OFF/FULL",
            "STUMPS/FULL",
            "LEG/FULL",
            "OFF/GOOD",
            "STUMPS/GOOD",
            "LEG/GOOD",
            "OFF/SHORT",
            "STUMPS/SHORT",
            "LEG/SHORT",
        )

        // Map option names to their positions in customOrder
        val orderMap = customOrder.withIndex().associate { it.value to it.index }

// Sort options using a custom comparator
        return options.sortedWith(OptionOrderComparator(orderMap))
    }

}
