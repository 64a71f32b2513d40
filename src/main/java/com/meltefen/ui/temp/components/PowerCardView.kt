/*
 * Shows one power from a fixed table, lets the user pick a quantity and buys it through the API.
 * The host must call setUser and setPower before the buttons are tapped, because the quantity
 * handlers and buyPower read the lateinit power key and userId. A single quantity field, starting
 * at 1, drives the quantity label, the total price shown and the purchase request. After a
 * successful purchase the event is tracked in Mixpanel, and two seconds later the hosting Context,
 * if it implements CoinUpdateListener, is asked to refresh coins and a toast confirms the
 * purchase.
 */
package com.meltefen.ui.temp.components

import android.content.Context
import android.os.Handler
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast

import androidx.cardview.widget.CardView

import com.meltefen.App
import com.meltefen.R
import com.meltefen.api.ApiService
import com.meltefen.api.RetrofitClient
import com.meltefen.models.BoosterRequest
import com.mixpanel.android.mpmetrics.MixpanelAPI

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class PowerCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var coinUpdateListener: CoinUpdateListener? = null
    /**
     * Kept at 1 or more, because decreaseQuantity only decrements above 1; it is sent unchanged in
     * BoosterRequest.
     */
    private var quantity = 1 // Initialize quantity to 1
    // Data class to hold power details
    private data class PowerData(
        val name: String,
        val iconResId: Int,
        val description: String,
        val validity: String,
        val limit: String,
        val price : Int
    )

    // Map of power types to their respective data
    private val powerMapping = mapOf(
        "2SHOT" to PowerData(
            name = "Double Chance",
            iconResId = R.drawable.double_chance_icon,
            description = "Choose 2 options instead of 1",
            validity = "1 ball",
            limit = "max 5/contest",
            price = 100
        ),
        "3SHOT" to PowerData(
            name = "Triple Chance",
            iconResId = R.drawable.triple_chance_icon,
            description = "Choose 3 options instead of 1",
            validity = "1 ball",
            limit = "max 2/contest",
            price = 250
        ),
        "FASTRACK" to PowerData(
            name = "Fast Track",
            iconResId = R.drawable.fast_track,
            description = "Unlock Lootbox every 4 hrs insead of 12 hrs",
            validity = "1 week",
            limit = "",
            price = 1200
        )
    )

    // UI Elements
    private val powerIcon: ImageView
    private val powerName: TextView
    private val powerDescription: TextView
    private val buyPowerButton: CardView
    /**
     * Shows the total price (unit price times quantity), while the view with id Power_amount shows
     * the quantity itself.
     */
    private val powerAmount : TextView

    private val apiService: ApiService

    // Instance variables for power and userId
    private lateinit var power: String
    /**
     * buyPower reads this, so calling it before setUser throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var userId: String

    /**
     * Nullable, so purchase tracking is skipped when App provides no instance.
     */
    private var mixpanel: MixpanelAPI? = null

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this
     * LinearLayout and the findViewById calls below can find them.
     */
    init {
        // Inflate the layout
        LayoutInflater.from(context).inflate(R.layout.power_card, this, true)

        // Initialize UI elements
        powerIcon = findViewById(R.id.power_icon)
        powerName = findViewById(R.id.power_name)
        powerDescription = findViewById(R.id.power_description)
        buyPowerButton = findViewById(R.id.buy_button)
        powerAmount = findViewById(R.id.price)

        // Initialize ApiService
        val retrofit = RetrofitClient.createService(ApiService::class.java)
        apiService = retrofit

        // Set up default values and click listeners
        val ammount = findViewById<TextView>(R.id.Power_amount)
        ammount.text = quantity.toString()
        buyPowerButton.setOnClickListener {
            buyPower()
        }

        val plus = findViewById<TextView>(R.id.plus)
        plus.setOnClickListener {
            increaseQuantity()
        }

        val minus = findViewById<TextView>(R.id.minus)
        minus.setOnClickListener {
            decreaseQuantity()
        }

        // The application must be an App instance, or this cast throws ClassCastException during
        // construction.
        val app = context.applicationContext as App
        mixpanel = app.mixpanel
    }

    // Expose method for setting the coin update listener
    fun setCoinUpdateListener(listener: CoinUpdateListener) {
        coinUpdateListener = listener
    }

    /**
     * Has no upper bound. The total is recomputed from the unit price, e.g. Triple Chance at
     * quantity 3 shows 3 × 250 = 750.
     */
    private fun increaseQuantity(){
        quantity++ // Increase quantity
        val amount = findViewById<TextView>(R.id.Power_amount)
        amount.text = quantity.toString()

        val currentQuantity = powerMapping[power]?.price

        powerAmount.text = (currentQuantity?.times(quantity)).toString()


    }


    private fun decreaseQuantity() {

        // At quantity 1 a tap does nothing, so Double Chance never shows less than 100.
        if (quantity > 1){
            quantity-- // Decrease quantity
            val amount = findViewById<TextView>(R.id.Power_amount)
            amount.text = quantity.toString()

            val currentQuantity = powerMapping[power]?.price


            powerAmount.text = (currentQuantity?.times(quantity)).toString()

        }

    }

    /**
     * The button contents are swapped for the spinner until the callback restores them. The call
     * is asynchronous, and Retrofit on Android delivers the callback on the main thread, so the
     * callback can touch views.
     */
    private fun buyPower() {
        val buyButtonLayout = findViewById<LinearLayout>(R.id.buy_button_contents)
        val loader = findViewById<ProgressBar>(R.id.buy_button_loader)
        buyButtonLayout.visibility = View.GONE
        loader.visibility = View.VISIBLE

        // Sends the mapping key, such as "2SHOT", not the display name.
        val request = BoosterRequest(name = power, quantity = quantity)
        val call = apiService.purchaseBooster(userId = userId, requestBody = request)

        call.enqueue(object : Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                // True only for HTTP 2xx status codes.
                if (response.isSuccessful) {

                    // Adding Click events to MixPanel
                    mixpanel?.let {
                        val eventProps = JSONObject().apply {
                            put("Page ", "MatchLive")
                            put("Booster",power)
                            put("qty",quantity)
                        }

                        it.track("Power Purchased",eventProps)

                    }

                    // This Handler is bound to the main looper of the callback thread. The spinner
                    // stays visible for 2000 ms after a success before the button is restored.
                    Handler().postDelayed(
                        {

                            // Notify the host to update coins
                            val context = context
                            // The coin refresh depends on the hosting Context implementing
                            // CoinUpdateListener; if it does not, only the button and the toast
                            // are restored.
                            if (context is CoinUpdateListener) {
                                context.updateCoins()
                            }

                            buyButtonLayout.visibility = View.VISIBLE
                            loader.visibility = View.GONE
                            // Show Toast on successful purchase
                            Toast.makeText(this@PowerCardView.context, " ${quantity} ${powerMapping[power]?.name} purchased successfully", Toast.LENGTH_SHORT).show()
                        },
                        2000
                    )


                } else {
                    // Every non-2xx response shows this same coins message.
                    Toast.makeText(this@PowerCardView.context, "Sorry You do not hav enough coins", Toast.LENGTH_SHORT).show()
                    buyButtonLayout.visibility = View.VISIBLE
                    loader.visibility = View.GONE
                }
            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                // Network or conversion failures also show the coins message and restore the
                // button.
                Toast.makeText(this@PowerCardView.context, "Sorry You do not hav enough coins", Toast.LENGTH_SHORT).show()
                buyButtonLayout.visibility = View.VISIBLE
                loader.visibility = View.GONE
            }
        })
    }

    // Method to set the user
    fun setUser(userId: String) {
        this.userId = userId
    }

    // Method to set the power and populate UI elements
    fun setPower(name: String, rewardCount: Int = 0, allowBuy : Boolean = false) {
        val powerData = powerMapping[name]
        power = name
        powerData?.let { data ->
            // Set the title
            powerName.text = data.name

            // Set the icon
            powerIcon.setImageResource(data.iconResId)

            // Set the description
            powerDescription.text = data.description

            // Shows the unit price, which matches quantity 1.
            powerAmount.text = data.price.toString()

        } ?: run {
            // Handle unknown power types
            powerName.text = "Unknown Power"
            powerDescription.text = "Description not available."
        }

        // Only ever makes the section visible; passing false leaves its current visibility
        // unchanged.
        if (allowBuy){
            val section = findViewById<View>(R.id.buy_section)
            section.visibility = View.VISIBLE
        }

        if (rewardCount  > 0){
            val textView = findViewById<TextView>(R.id.awarded_count)
            textView.visibility = View.VISIBLE
            // For example, rewardCount 3 shows "x 3".
            textView.text = "x "+rewardCount
        }
    }

    // Method to animate the PowerCardView into view
    fun animateIn() {
        // Loads R.anim.zoom_in and runs it on the whole card.
        val animation = AnimationUtils.loadAnimation(context, R.anim.zoom_in)
        animation?.let {
            this.startAnimation(it)
        }
    }

    /**
     * Implemented by the hosting Context to refresh the coin balance after a purchase.
     */
    interface CoinUpdateListener {
        fun updateCoins()
    }
}
