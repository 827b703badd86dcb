/*
 * Watches an activity's view tree and, on attach and after every global layout, walks its views
 * and reports each one showing text of 1 to 300 characters to ImpressionTracker. Registry keeps
 * one tracker per activity hash code, so attach and detach must be called with the same activity
 * to find it again. attach starts listening, detach removes the tracker and unregisters it. The
 * atomic attached flag makes repeated starts and stops no-ops. Every entry point returns early
 * once CrashGuard reports an earlier failure, and each catches Throwables and passes them to
 * CrashGuard.
 */
package app.categories

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

class GlobalLayoutTracker private constructor(
  activity: Activity
) : ViewTreeObserver.OnGlobalLayoutListener {

  /**
   * A weak reference lets the activity be collected while its tracker is still registered; every
   * use must handle a null get().
   */
  private val activityRef = WeakReference(activity)
  private val handler = Handler(Looper.getMainLooper())
  private val attached = AtomicBoolean(false)

  /**
   * Registry of trackers, keyed by the activity's hash code.
   */
  companion object Registry {

    private val trackers = HashMap<Int, GlobalLayoutTracker>()

    fun attach(activity: Activity) {
      val key = activity.hashCode()
      // A second attach for the same activity reuses its tracker, whose attached flag then turns
      // the start into a no-op.
      val tracker = trackers.getOrPut(key) {
        GlobalLayoutTracker(activity)
      }
      start(tracker)
    }

    fun detach(activity: Activity) {
      val key = activity.hashCode()
      // Detaching an activity that was never attached does nothing.
      trackers.remove(key)?.let { stop(it) }
    }

    private fun start(tracker: GlobalLayoutTracker) {
      if (CrashGuard.isReported(GlobalLayoutTracker::class.java)) return
      try {
        tracker.startListening()
      } catch (t: Throwable) {
        CrashGuard.report(t, GlobalLayoutTracker::class.java)
      }
    }

    private fun stop(tracker: GlobalLayoutTracker) {
      if (CrashGuard.isReported(GlobalLayoutTracker::class.java)) return
      try {
        tracker.stopListening()
      } catch (t: Throwable) {
        CrashGuard.report(t, GlobalLayoutTracker::class.java)
      }
    }

    private fun scanViews(tracker: GlobalLayoutTracker) {
      if (CrashGuard.isReported(GlobalLayoutTracker::class.java)) return

      try {
        // A missing root view or an already collected activity ends the scan with no tracking.
        val root = RootViewFinder.findRootView(tracker.activityRef.get()) ?: return
        val activity = tracker.activityRef.get() ?: return

        ViewWalker.collectViews(root).forEach { view ->
          if (ViewFilter.isIgnored(view)) return@forEach

          val text = ViewWalker.getText(view)
          // Empty text and text over 300 characters are skipped; a 301-character label, for
          // example, is never tracked.
          if (text.isNotEmpty() && text.length <= 300) {
            ImpressionTracker.track(view, root, activity.localClassName)
          }
        }
      } catch (ignored: Exception) {
      } catch (t: Throwable) {
        CrashGuard.report(t, GlobalLayoutTracker::class.java)
      }
    }
  }

  private fun startListening() {
    if (CrashGuard.isReported(this)) return

    try {
      // getAndSet lets only the first caller register the listener.
      if (attached.getAndSet(true)) return

      val rootView = RootViewFinder.findRootView(activityRef.get()) ?: run {
        // The flag is reset when registration cannot happen, so a later attach can try again.
        attached.set(false)
        return
      }

      val observer = rootView.viewTreeObserver
      if (observer.isAlive) {
        observer.addOnGlobalLayoutListener(this)
        // One scan runs right after registering, without waiting for the next layout pass.
        scheduleScan()
      } else {
        attached.set(false)
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, this)
    }
  }

  private fun stopListening() {
    if (CrashGuard.isReported(this)) return

    try {
      // Only a tracker that is attached goes on to unregister; the flag is cleared even if the
      // root view is no longer found.
      if (!attached.getAndSet(false)) return

      val rootView = RootViewFinder.findRootView(activityRef.get()) ?: return

      val observer = rootView.viewTreeObserver
      if (observer.isAlive) {
        observer.removeOnGlobalLayoutListener(this)
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, this)
    }
  }

  /**
   * Layout callback
   */
  override fun onGlobalLayout() {
    // Runs on every layout pass of the tree, so a scan follows each relayout.
    if (CrashGuard.isReported(this)) return

    try {
      scheduleScan()
    } catch (t: Throwable) {
      CrashGuard.report(t, this)
    }
  }

  // Scans right away on the main thread, otherwise posts the scan to it.
  private fun scheduleScan() {
    if (CrashGuard.isReported(this)) return

    try {
      val runnable = Runnable {
        Registry.scanViews(this)
      }
      if (Thread.currentThread() == Looper.getMainLooper().thread) {
        runnable.run()
      } else {
        handler.post(runnable)
      }
    } catch (t: Throwable) {
      CrashGuard.report(t, this)
    }
  }
}
