/*
 * Hilt-injected screen that inflates the match-live layout through view binding, shows its loader
 * and exposes a MatchLiveViewModel, while also listening for past-ball clicks and PowerCardView
 * coin updates.
 */
package com.meltefen.ui.temp.activities

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import com.meltefen.adapters.PastBallsAdapter
import com.meltefen.databinding.MatchliveBinding
import com.meltefen.models.PastBall
import com.meltefen.ui.temp.components.PowerCardView
import com.meltefen.ui.temp.viewmodels.MatchLiveViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MatchLiveActivity : Hilt_MatchLiveActivity(), PastBallsAdapter.OnPastBallClickListener,
    PowerCardView.CoinUpdateListener {

    private lateinit var binding: MatchliveBinding
    /**
     * Created lazily on first access and kept in the activity's ViewModelStore, so it survives
     * configuration changes.
     */
    private val viewModel: MatchLiveViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Binding must be inflated before setContentView, since its root is the content view.
        binding = MatchliveBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.matchLiveLoader.visibility = View.VISIBLE
    }

    override fun updateCoins() {
        TODO("Not yet implemented")
    }

    override fun onPastBallClick(view: View, ball: PastBall, index: Int) {
        TODO("Not yet implemented")
    }
}
