/*
 * Glide target that puts a loaded drawable into an ImageView and shows a fixed placeholder when
 * the load fails or the resource is cleared, logging each event with Timber.
 */
package com.belmerix.recipe.lib.ui

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import timber.log.Timber

class DrawableImageTarget(private val imageView: ImageView, private val placeholder: Drawable) :
    CustomViewTarget<ImageView, Drawable>(imageView) {

    public override fun onResourceCleared(placeholder: Drawable?) {
        Timber.Forest.d("onResourceCleared: ")
        // Uses the placeholder given to the constructor, not the nullable one Glide passes in, so
        // a cleared view falls back to the same icon as a failed load.
        this.imageView.setImageDrawable(this.placeholder)
    }

    public override fun onResourceReady(resource: Drawable, animation: Transition<in Drawable>?) {
        Timber.Forest.d("onResourceReady: ")
        this.imageView.setImageDrawable(resource)
    }


    public override fun onLoadFailed(errorDrawable: Drawable?) {
        Timber.Forest.e("onLoadFailed: ")
        this.imageView.setImageDrawable(this.placeholder)
    }
}
