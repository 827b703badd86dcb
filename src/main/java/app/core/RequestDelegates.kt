/*
 * Builds the delegates that tie an image request to its target and to its lifecycle.
 * createTargetDelegate picks a TargetDelegate from a type code and the target's kind.
 * createRequestDelegate registers a request delegate as an observer of the request's lifecycle
 * and, for view targets, also with the view's request manager so disposal can follow the view. The
 * logger parameter is accepted but not stored.
 */
package app.core

import androidx.core.view.ViewCompat
import androidx.lifecycle.LifecycleObserver
import coil.EventListener
import coil.ImageLoader
import coil.memory.InvalidatableTargetDelegate
import coil.memory.PoolableTargetDelegate
import coil.request.aux
import kotlinx.coroutines.Job

class RequestDelegates(
    private val imageLoader: ImageLoader,
    private val referenceCounter: ReferenceCounter,
    logger: Logger2?
) {

    fun createTargetDelegate(
        target: Target?,
        type: Int,
        eventListener: EventListener
    ): TargetDelegate {
        // Type 1 without a target only counts references. Type 0 without a target uses the no-op
        // delegate, and a PoolableTarget gets the pooling delegate. Any other code throws
        // IllegalStateException through error().
        return when (type) {
            1 -> {
                when {
                    target == null -> ReferenceCountingTargetDelegate(referenceCounter)
                    else -> InvalidatableTargetDelegate(target, referenceCounter, eventListener, null)
                }
            }
            0 -> {
                when {
                    target == null -> NoopTargetDelegate
                    target is PoolableTarget -> PoolableTargetDelegate(target, referenceCounter, eventListener, null)
                    else -> InvalidatableTargetDelegate(target, referenceCounter, eventListener, null)
                }
            }
            else -> error("Invalid type.")
        }
    }

    fun createRequestDelegate(
        request: aux,
        targetDelegate: TargetDelegate,
        job: Job
    ): RequestDisposable {
        val lifecycle = request.w()
        val target = request.I()
        if (target is ViewTarget<*>) {
            // View targets get a delegate that follows the view's attach state.
            val requestDelegate = ViewTargetRequestDelegate(imageLoader, request, targetDelegate, job)
            lifecycle.addObserver(requestDelegate)
            // Removing and re-adding the target places it after the request delegate in the
            // lifecycle's observer order.
            if (target is LifecycleObserver) {
                lifecycle.removeObserver(target)
                lifecycle.addObserver(target)
            }
            target.view.requestManager.addDelegate(requestDelegate)
            // If the view is not attached right now, the manager is told at once that it is
            // detached, so its state matches the view from the start.
            if (!ViewCompat.isAttachedToWindow(target.view)) {
                target.view.requestManager.onViewDetachedFromWindow(target.view)
            }
            return requestDelegate
        } else {
            // Just use a simple request delegate for non-view targets.
            val requestDelegate = BaseRequestDelegate(lifecycle, job)
            lifecycle.addObserver(requestDelegate)
            return requestDelegate
        }
    }
}
