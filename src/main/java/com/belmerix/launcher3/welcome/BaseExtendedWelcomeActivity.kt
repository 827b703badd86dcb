/*
 * Runs a paged welcome flow in a ViewPager. onCreate inflates the layout and wires the back, skip
 * and continue buttons and a page listener. onResume rebuilds the page list on every resume,
 * putting a set-as-default page first whenever this app is not the default launcher. Continue
 * either opens the default-launcher prompt or toggles the current page, and a page calling
 * onNextRequested advances the pager. Past the last page, startLauncherAndFinish logs completion
 * events, starts the launcher and removes the task, while PageChangeListener keeps the buttons and
 * analytics in step with the selected page.
 */
package com.belmerix.launcher3.welcome

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.viewpager.widget.ViewPager
import app.core.ActivityLifecycleHelper
import app.core.AnalyticsLogger
import app.core.NetworkConnectivity
import app.core.OnHomePressedListener
import app.core.PageFragmentLocator
import app.core.WelcomePageHost
import app.core.WelcomePageItem
import app.core.WelcomePagerAdapter
import app.core.getSettings
import com.android.launcher3.R
import com.android.launcher3.databinding.ActivityWelcomeExtendedBinding
import com.belmerix.ads.util.AdjustUtil
import com.belmerix.launcher3.HubLauncher
import com.belmerix.launcher3.util.DefaultLauncherHelper
import com.belmerix.launcher3.util.DefaultLauncherProxy
import com.belmerix.launcher3.util.HubActivity
import com.belmerix.launcher3.welcome.paged.page.SetAsDefaultFragment
import timber.log.Timber

abstract class BaseExtendedWelcomeActivity : HubActivity(), OnHomePressedListener, WelcomePageHost {

    /**
     * Assigned at the end of onCreate; methods that can run earlier check isInitialized before
     * touching it.
     */
    private lateinit var binding: ActivityWelcomeExtendedBinding

    private var lifecycleHelper: ActivityLifecycleHelper? = null

    /**
     * Bound to the main looper, so posted page advances run on the UI thread whichever thread
     * called onNextRequested.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * The pages the pager shows, set on resume.
     */
    private var pages: Array<WelcomePageItem> = emptyArray()

    /**
     * Array of page item factories, must be supplied by subclass
     */
    abstract fun getPages(): Array<WelcomePageItem>

    /**
     * Created on first access in onCreate and tied to the support fragment manager; onResume
     * refills it through setItems.
     */
    private val adapter by lazy {
        WelcomePagerAdapter(supportFragmentManager)
    }

    /**
     * Current page item, or null if layout is not ready
     */
    fun getCurrentPageItem(): WelcomePageItem? {
        if (!::binding.isInitialized) {
            return null
        }
        // Reads the array built in onResume at the pager's position, so it lines up with the items
        // the adapter was given.
        return pages[binding.viewPager.currentItem]
    }

    /**
     * Callback for when page changes.
     */
    open fun onPageChanged(position: Int, item: WelcomePageItem?) {
    }

    /**
     * Launch default skip flow.
     */
    open fun skipWelcome() {
        AnalyticsLogger.logEvent(this, "welcome_skip")
        startLauncherAndFinish()
    }

    /**
     * Goes to the next page, or finishes the welcome flow if at the last page of the adapter.
     */
    override fun onNextRequested() {
        // Posting defers advancePage until the current message finishes instead of changing pages
        // inside the caller's stack.
        mainHandler.post {
            advancePage(this)
        }
    }

    /**
     * Logs the conversion, completion, Adjust event and user property first, then starts the
     * launcher; finishAndRemoveTask also drops the welcome task from recents.
     */
    private fun startLauncherAndFinish() {
        Timber.d("startLauncherAndFinish: ")

        // Log activity displayed event
        AnalyticsLogger.logConversion(this, getSettings(this).getConversionSettings(), "launcher.first_run_activity_displayed")
        AnalyticsLogger.logEvent(this, "welcome_complete")

        // Log Adjust event
        val adjustId = getString(R.string.welcome_complete_adjust_id)
        AdjustUtil.onAdjustEvent(adjustId)

        AnalyticsLogger.setUserProperty(this, "app_mode_initial", "launcher")

        HubLauncher.start(this)
        finishAndRemoveTask()
    }

    override fun onHomePressed() {
        Timber.d("onHomePressed: ")
        AnalyticsLogger.logEventWithParams(this, "home_button_pressed", mapOf("screen" to screenName))
        startLauncherAndFinish()
    }

    override fun onBackPressed() {
        // Back does nothing until the layout exists and a current page fragment is found.
        if (!::binding.isInitialized) {
            return
        }
        val fragment = PageFragmentLocator.findCurrentPage(binding.viewPager) ?: return
        // A ready page that reports enabled swallows back. Otherwise back steps one page left, for
        // example from 2 to 1. On the first page it reopens WelcomeActivity when the network is
        // available, and does nothing when it is not.
        if (fragment.isReady()) {
            val enabled = PageFragmentLocator.findCurrentPage(binding.viewPager)?.isEnabled() ?: false
            if (enabled) {
                return
            }
            val position = binding.viewPager.currentItem
            if (position > 0) {
                binding.viewPager.currentItem = position - 1
            } else {
                if (NetworkConnectivity.isAvailable(this)) {
                    WelcomeActivity.start(this)
                    finish()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onStart and stopped in onStop.
        lifecycleHelper = ActivityLifecycleHelper(this, this)

        val binding = DataBindingUtil.setContentView<ActivityWelcomeExtendedBinding>(
            this, R.layout.activity_welcome_extended
        )
        binding.lifecycleOwner = this
        this.setSupportActionBar(binding.toolbar)

        binding.buttonBack.setOnClickListener { onBackButtonClicked(this, it) }
        binding.buttonSkip.setOnClickListener { onSkipButtonClicked(this, it) }
        // Captures the local binding, the same object later stored in the field.
        binding.buttonContinue.setOnClickListener { onContinueButtonClicked(this, binding, it) }

        binding.viewPager.addOnPageChangeListener(PageChangeListener(binding, this))

        binding.viewPager.adapter = adapter
        binding.pageIndicator.setViewPager(binding.viewPager)

        // Stored last, so isInitialized stays false until the pager, adapter and indicator are all
        // wired.
        this.binding = binding
    }

    override fun onResume() {
        super.onResume()
        Timber.d("onResume: ")
        // SetAsDefaultFragment is prepended if this is not the default launcher; left out otherwise
        pages = if (!DefaultLauncherHelper.isDefaultLauncher(this)) {
                arrayOf(SetAsDefaultFragment.SetAsDefaultFragmentFactory(), *getPages())
            } else getPages()
        adapter.setItems(pages)
    }

    override fun onStart() {
        super.onStart()
        Timber.d("onStart: ")
        lifecycleHelper?.start()
    }

    override fun onStop() {
        super.onStop()
        Timber.d("onStop: ")
        lifecycleHelper?.stop()
    }

    companion object {

        /**
         * On back request.
         */
        @JvmStatic
        private fun onBackButtonClicked(activity: BaseExtendedWelcomeActivity, view: View) {
            activity.onBackPressed()
        }

        /**
         * On skip request.
         */
        @JvmStatic
        private fun onSkipButtonClicked(activity: BaseExtendedWelcomeActivity, view: View) {
            activity.skipWelcome()
        }

        /**
         * On continue request.
         */
        @JvmStatic
        private fun onContinueButtonClicked(
            activity: BaseExtendedWelcomeActivity,
            binding: ActivityWelcomeExtendedBinding,
            view: View
        ) {
            // Logs the click for the current position before acting on the page.
            activity.logPageClicked(binding.viewPager.currentItem)
            PageFragmentLocator.findCurrentPage(binding.viewPager)?.let {
                // The set-as-default page records a conversion flag and opens the default-launcher
                // prompt; any other page is toggled.
                when (it) {
                    is SetAsDefaultFragment -> {
                        HubLauncher.setHasLoggedConversionEvent(activity, "launcher.has_prompted_set_as_default")
                        DefaultLauncherProxy.start(activity, "welcome_extended")
                    }
                    else -> it.toggle()
                }
            }
        }

        /**
         * Advance page helper.
         */
        @JvmStatic
        private fun advancePage(activity: BaseExtendedWelcomeActivity) {
            // Without a binding, position and count are both 0, so 0 < -1 fails and the flow
            // finishes. With 3 pages, position 1 moves to 2, while position 2 finishes.
            val binding = if (activity::binding.isInitialized) activity.binding else null
            val position = binding?.viewPager?.currentItem ?: 0
            val pageCount = binding?.viewPager?.adapter?.count ?: 0
            if (position < pageCount - 1) {
                binding?.viewPager?.currentItem = position + 1
            } else {
                activity.startLauncherAndFinish()
            }
        }
    }

    class PageChangeListener(
        private val binding: ActivityWelcomeExtendedBinding,
        private val activity: BaseExtendedWelcomeActivity
    ) : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        override fun onPageSelected(position: Int) {
            // With 3 pages, position 0 hides back, and position 2 hides skip and labels continue
            // "done".
            binding.buttonBack.visibility = if (position > 0) View.VISIBLE else View.GONE
            binding.buttonSkip.visibility = if (position < activity.adapter.count - 1) View.VISIBLE else View.GONE
            binding.buttonContinue.text = activity.getString(
                if (position == activity.adapter.count - 1) R.string.done else R.string.continue_loud
            )

            activity.onPageChanged(position, activity.getCurrentPageItem())

            // Re-enables whichever page fragment is now current.
            PageFragmentLocator.findCurrentPage(binding.viewPager)?.setEnabled(true)

            AnalyticsLogger.logEventWithParams(activity,
                "page_selected", mapOf("screen" to activity.screenName, "id" to position.toString()))

            activity.logPageViewed(position)
        }

        override fun onPageScrollStateChanged(state: Int) {
        }
    }

    private fun logPageClicked(position: Int?) {
        // Position 0 is never logged; event numbers are one-based, so position 2 logs
        // conversion_welcome_3_clicked.
        if (position == null || position <= 0) {
            return
        }
        AnalyticsLogger.logConversion(this, getSettings(this).getConversionSettings(), "conversion_welcome_${position + 1}_clicked")
    }

    private fun logPageViewed(position: Int) {
        // Same rule as logPageClicked: position 1 logs conversion_welcome_2_viewed, position 0
        // nothing.
        if (position <= 0) {
            return
        }
        AnalyticsLogger.logConversion(this, getSettings(this).getConversionSettings(), "conversion_welcome_${position + 1}_viewed")
    }
}
