package app.health.info.view

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The result of the health device screen that HealthInfoActivity's launcher opens. That screen
 * sets no result: unbinding closes it, and HealthInfoActivity reloads its device list and report
 * in onResume, so the result itself is not used.
 */
object ActivityResultHandler {
    val callback = ActivityResultCallback<ActivityResult> { }
}
