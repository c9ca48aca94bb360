/*
 * Opens a system chooser for any image type with request code 292.
 * ProfileActivity.onActivityResult then copies the returned content URI into avatar.png and
 * uploads it.
 */
package com.dorverio.tt.ui.personal.profile

import android.content.Intent


class PickImageAction(private val activity: ProfileActivity) : Function0<Boolean> {
    override fun invoke(): Boolean {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        activity.startActivityForResult(
            Intent.createChooser(intent, "Select Picture"),
            292
        )
        return true
    }

}
