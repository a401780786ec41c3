// Stand-in for the host app's activity tracker.
package com.yy.mobile.util.activity

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.yy.mobile.config.BasicConfig
import java.lang.ref.WeakReference
import java.util.concurrent.CopyOnWriteArrayList

// Follows the Application's activity lifecycle, knows the current (last resumed or created) activity
// and forwards lifecycle callbacks.
object YYActivityManager {
    private val callbacks = CopyOnWriteArrayList<Application.ActivityLifecycleCallbacks>()
    private var current: WeakReference<Activity>? = null
    private var application: Application? = null

    private val tracker = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            current = WeakReference(activity)
            callbacks.forEach { it.onActivityCreated(activity, savedInstanceState) }
        }

        override fun onActivityStarted(activity: Activity) {
            callbacks.forEach { it.onActivityStarted(activity) }
        }

        override fun onActivityResumed(activity: Activity) {
            current = WeakReference(activity)
            callbacks.forEach { it.onActivityResumed(activity) }
        }

        override fun onActivityPaused(activity: Activity) {
            callbacks.forEach { it.onActivityPaused(activity) }
        }

        override fun onActivityStopped(activity: Activity) {
            callbacks.forEach { it.onActivityStopped(activity) }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
            callbacks.forEach { it.onActivitySaveInstanceState(activity, outState) }
        }

        override fun onActivityDestroyed(activity: Activity) {
            if (current?.get() === activity) current = null
            callbacks.forEach { it.onActivityDestroyed(activity) }
        }
    }

    /** Starts tracking the activities of [app]. */
    @Synchronized
    fun init(app: Application) {
        if (application === app) return
        application?.unregisterActivityLifecycleCallbacks(tracker)
        application = app
        app.registerActivityLifecycleCallbacks(tracker)
    }

    private fun ensureInit() {
        if (application == null) {
            (BasicConfig.getInstance().appContext as? Application)?.let { init(it) }
        }
    }

    val currentActivity: Activity?
        get() {
            ensureInit()
            return current?.get()
        }

    fun registerActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        ensureInit()
        callbacks.addIfAbsent(callback)
    }

    fun unregisterActivityLifecycleCallbacks(callback: Application.ActivityLifecycleCallbacks) {
        callbacks.remove(callback)
    }
}
