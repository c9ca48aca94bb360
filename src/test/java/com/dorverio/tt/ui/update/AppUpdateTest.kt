/*
 * Tests the update check that MainActivity runs on start. A newer version in appVersions brings a
 * dialog, and a releaseType of 1 makes it forced, with no cancel button and no reaction to back.
 * Accepting downloads the package and hands it to the installer, and the current version shows no
 * dialog and clears the hasUpdate flag. startMain builds a new MainActivity each time, so each
 * call runs the check again.
 */
package com.dorverio.tt.ui.update

import android.app.Dialog
import android.content.Intent
import android.view.KeyEvent
import android.view.View
import app.util.KvStore
import com.blankj.utilcode.util.UtilsFileProvider
import com.dorverio.tt.MainActivity
import com.dorverio.tt.ui.personal.PersonalTestSupport
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.http.UpdateUtils
import com.jaldetra.common.widgets.MultiTextView
import com.liulishuo.okdownload.OkDownloadProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowStatFs
import java.net.URL

/** App update on start: MainActivity asks the backend for the latest version and offers a newer one. */
@RunWith(RobolectricTestRunner::class)
class AppUpdateTest : PersonalTestSupport() {

    /**
     * releaseType 0 gives an offer with a cancel button, 1 a forced one, and the descible text
     * becomes the dialog's content.
     */
    private fun addVersion(versionNo: String, releaseType: Int) = backend.addRow("appVersions",
        """{"id":"v$versionNo","type":1,"versionNo":"$versionNo","descible":"修复问题","attfile1Name":"app-$versionNo.apk","releaseType":$releaseType,"createTime":"2025-01-01 00:00:00"}""")

    private fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Reads a pop-up view's text, and the cast fails if the view is not a MultiTextView.
     */
    private fun text(id: Int) = (popupView(id) as MultiTextView).text.toString()

    @Test
    fun aNewerVersionIsOfferedAndAForcedOneStays() {
        addVersion("1.2.0", 0)
        startMain()
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals("修复问题", text(R.id.tv_alert_content))
        assertEquals(View.VISIBLE, popupView(R.id.btn_alert_cancel).visibility)
        popupView(R.id.btn_alert_cancel).performClick()
        waitFor("the dialog to close") { ShadowDialog.getLatestDialog()?.isShowing != true }

        // A second, higher version with releaseType 1 and a fresh MainActivity bring the forced
        // dialog.
        addVersion("1.3.0", 1)
        startMain()
        waitFor("the forced dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        val forced: Dialog = ShadowDialog.getLatestDialog()
        assertEquals(View.GONE, popupView(R.id.btn_alert_cancel).visibility)
        // Back is sent as a down and an up event, as a real key press arrives, and settle lets any
        // dismissal run before the dialog is checked.
        forced.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        forced.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        settle()
        assertTrue(forced.isShowing)
    }

    @Test
    fun acceptingDownloadsThePackageAndHandsItToTheInstaller() {
        // a phone as the system sets it up (Robolectric leaves these out): the manifest's providers, free storage
        Robolectric.setupContentProvider(OkDownloadProvider::class.java)
        Robolectric.setupContentProvider(UtilsFileProvider::class.java)
        // Registers 100,000 blocks on the root, 50,000 of them free and available, so the download
        // finds free storage.
        ShadowStatFs.registerStats("/", 100_000, 50_000, 50_000)
        addVersion("1.2.0", 0)
        val main = startMain()
        waitFor("the update dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        popupView(R.id.btn_alert_sure).performClick()
        // peek leaves the intent in the queue, so nextStartedActivity below still returns it.
        waitFor("the installer") { shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val install = shadowOf(main).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        val url = UpdateUtils.downloadTask!!.url
        assertTrue(url.startsWith(backend.baseUrl()))
        // The installer's content URI is read back and compared byte for byte with a fresh fetch
        // of the download url.
        val arrived = main.contentResolver.openInputStream(install.data!!)!!.use { it.readBytes() }
        assertArrayEquals(URL(url).readBytes(), arrived)
    }

    @Test
    fun theCurrentVersionShowsNothing() {
        // The flag starts out true, so seeing it turn false shows the check has answered.
        KvStore.putBoolean("hasUpdate", true)
        startMain()
        // the check clears the flag when the answer (the seed's 1.1.0, the manifest's version) arrives
        waitFor("the check") { !KvStore.getBoolean("hasUpdate", true) }
        // settle gives a dialog time to appear after the flag clears, before the test asserts that
        // none is showing.
        settle()
        assertNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing })
    }
}
