/*
 * Implements every activity lifecycle callback with an empty body, so once registered it sees each
 * activity's transitions without changing state or keeping any activity reference.
 */
package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Registered once by App.onCreate for every activity of the app. No class of the app reads
 * activity state from it (the SDK keeps its own callbacks in AtomManager), so each callback
 * leaves the activity as it is.
 */
class LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    /**
     * outState is left untouched, so nothing is added to what the activity saves.
     */
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}
}
