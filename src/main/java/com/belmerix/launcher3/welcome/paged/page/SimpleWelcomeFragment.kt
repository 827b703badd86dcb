package com.belmerix.launcher3.welcome.paged.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.core.Toggleable
import app.core.WelcomePageHost
import com.android.launcher3.databinding.FragmentSimpleWelcomePageBinding

abstract class SimpleWelcomeFragment: Fragment(),
    Toggleable {

    abstract fun getLayoutId(): Int
    abstract fun getTitleId(): Int
    abstract fun getSubtitleId(): Int
    /**
     * Applied as left and right padding in pixels; subclasses override getPadding() to change it.
     */
    private var padding: Int = 32
    open fun getPadding() = padding

    // The parent fragment hosts the pages if it can, otherwise the activity does.
    open val delegate: WelcomePageHost
        get() = parentFragment as? WelcomePageHost ?: requireActivity() as WelcomePageHost

    /**
     * Called after the page content has been added to the container, with the content root view.
     */
    open fun onContentInflated(view: View) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {

        val binding = FragmentSimpleWelcomePageBinding.inflate(inflater, viewGroup, false)

        // Needed so LiveData used in the binding updates while the view is alive.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.titleText = getString(getTitleId())
        binding.subtitleText = getString(getSubtitleId())

        binding.container.setPadding(getPadding(), 0, getPadding(), 0)
        // Inflating against the container gives the content its layout params, and attachToRoot
        // false lets the content root be passed to onContentInflated.
        inflater.inflate(getLayoutId(), binding.container, false).let{
            binding.container.addView(it)
            onContentInflated(it)
        }

        return binding.root
    }

    /**
     * A page is ready once its view exists. It never keeps Back for itself, so Back steps to the
     * previous page.
     */
    override fun isReady() = view != null

    override fun isEnabled() = false

    /**
     * Toggling a page always moves the host to the next page.
     */
    override fun toggle() {
        delegate.onNextRequested()
    }
}
