// Stand-in for the host app's tracker of the current activity and of the forced live-room window size.
package com.yy.mobile.ui.activity

import android.app.Activity
import android.app.Application
import android.content.res.Resources
import android.os.Bundle
import java.lang.ref.WeakReference

object GlobalActivityManager {

    private var currentActivity: WeakReference<Activity>? = null
    private var forceWidth = 0
    private var forceHeight = 0
    private val reportActivities = mutableListOf<String>()

    private val callbacks = object : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = setCurrentActivity(activity)
        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityResumed(activity: Activity) = setCurrentActivity(activity)
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {
            if (currentActivity?.get() === activity) currentActivity = null
        }
    }

    /** Starts following the application's activities. */
    fun init(application: Application) {
        application.unregisterActivityLifecycleCallbacks(callbacks)
        application.registerActivityLifecycleCallbacks(callbacks)
    }

    fun setCurrentActivity(activity: Activity?) {
        currentActivity = activity?.let { WeakReference(it) }
    }

    fun getCurrentActivity(): Activity? = currentActivity?.get()

    /** Sets the size the live room is forced to (0 = the full window). */
    fun setForceActivitySize(width: Int, height: Int) {
        forceWidth = width
        forceHeight = height
    }

    fun getForceActivityWidth(): Int {
        if (forceWidth > 0) return forceWidth
        val decor = getCurrentActivity()?.window?.decorView
        return if (decor != null && decor.width > 0) decor.width else Resources.getSystem().displayMetrics.widthPixels
    }

    fun getForceAcivityHieght(): Int {
        if (forceHeight > 0) return forceHeight
        val decor = getCurrentActivity()?.window?.decorView
        return if (decor != null && decor.height > 0) decor.height else Resources.getSystem().displayMetrics.heightPixels
    }

    /** Records an activity class name for the usage report. */
    fun addActivityToReport(name: String) {
        reportActivities.add(name)
    }

    fun getReportActivities(): List<String> = reportActivities.toList()
}
