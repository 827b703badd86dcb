/*
 * Shows the start screen of the welcome flow. onCreate inflates its layout, sends start button
 * taps to onStartClicked and makes the privacy policy text react to link touches. Its start
 * animation is an AnimatorSet with zero duration.
 */
package com.belmerix.launcher3.welcome

import android.animation.AnimatorSet
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import app.core.PrivacyPolicyMovementMethod
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivityWelcomeBinding

class WelcomeActivity : BaseWelcomeActivity() {

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, WelcomeActivity::class.java))
        }

        @JvmStatic
        private fun onStartButtonClicked(activity: WelcomeActivity, view: View) = activity.onStartClicked(view)
    }

    private lateinit var binding: ActivityWelcomeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Skips inflating when the base onCreate has already finished the activity.
        if (isFinishing) return

        val binding = DataBindingUtil.setContentView<ActivityWelcomeBinding>(this, R.layout.activity_welcome)
        binding.lifecycleOwner = this
        binding.startButton.setOnClickListener { onStartButtonClicked(this, it) }
        binding.privacyPolicy.movementMethod = PrivacyPolicyMovementMethod(this)
        this.binding = binding
    }

    /**
     * An empty AnimatorSet whose duration is 0 ms.
     */
    override fun createStartAnimator() = AnimatorSet().setDuration(0L)
}
