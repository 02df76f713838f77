/*
 * Keeps weak references to activities in creation order, filled by lifecycle callbacks once
 * register attaches them to the application, so getTopActivity can return the newest activity
 * still reachable. Adds and removes throw unless called on the main thread.
 */
package app.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import java.lang.ref.WeakReference

class ActivityTracker {
    @JvmField
    val activities: MutableList<WeakReference<Activity>> = arrayListOf()

    @JvmField
    val callbacks = object : LifecycleCallbacks() {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            addActivity(activity)
        }

        override fun onActivityDestroyed(activity: Activity) {
            removeActivity(activity)
        }
    }

    private fun addActivity(activity: Activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }
        this.activities.add(WeakReference(activity))
    }

    private fun removeActivity(activity: Activity) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("Must in Main Thread!")
        }

        this.activities.removeFromList(activity)
    }

    // Removes the first reference that points to exactly this item.
    private fun <T> MutableList<WeakReference<T>>.removeFromList(item: T) {
        // Matches by identity, so a cleared reference never matches and stays in the list.
        val reference = this.firstOrNull { it.get() === item }
        if (reference != null) {
            this.remove(reference)
        }
    }

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(this.callbacks)
    }

    /**
     * Passing the same callbacks object that register used lets the application find and drop it.
     */
    fun unregister(application: Application) {
        application.unregisterActivityLifecycleCallbacks(this.callbacks)
    }

    fun getTopActivity(): Activity? {
        // Walks newest first: with entries [A, cleared], the cleared one is skipped and A is
        // returned.
        for (activity in this.activities.reversed()) {
            val act: Activity = activity.get() ?: continue
            return act
        }

        return null
    }
}
