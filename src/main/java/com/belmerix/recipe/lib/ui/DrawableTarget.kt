/*
 * Glide view target that swaps an ImageView's drawable when a request completes, is cleared or
 * fails, using one placeholder for both the cleared and failed cases.
 */
package com.belmerix.recipe.lib.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import app.categories.gt2

// Shows the loaded image, falling back to the placeholder when cleared or on failure.
class DrawableTarget(
    private val imageView: ImageView,
    private val placeholder: Drawable?
) : CustomViewTarget<ImageView, Drawable>(imageView) {
    @Override
    protected override fun onResourceCleared(drawable: Drawable?) {
        gt2.a.a("onResourceCleared: ")
        // The drawable argument is ignored, so the view drops the released resource for the
        // placeholder.
        imageView.setImageDrawable(placeholder)
    }

    @Override
    public override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        gt2.a.a("onResourceReady: ")
        // The transition is not applied, so the resource appears without animation.
        imageView.setImageDrawable(resource)
    }

    @Override
    public override fun onLoadFailed(drawable: Drawable?) {
        gt2.a.c("onLoadFailed: ")
        // A null placeholder leaves the view empty.
        imageView.setImageDrawable(placeholder)
    }
}
