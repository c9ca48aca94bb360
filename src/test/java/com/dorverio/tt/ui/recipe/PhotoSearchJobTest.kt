/*
 * Checks the photo search path end to end: a token request, then a Base64 picture upload through
 * RecipeRepo, returns the recognised names. VisSearchActivity receives those names as JSON and
 * shows one tab per name, with that name's recipes below the tabs. A second test gives
 * MainActivity's camera callback a file path that does not exist and expects a toast and the
 * loading pop-up to close.
 */
package com.dorverio.tt.ui.recipe

import android.content.Intent
import android.util.Base64
import app.util.JsonUtils
import com.dorverio.tt.MainActivity
import com.dorverio.tt.OpenCameraPhotosCallback
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.vis.VisSearchActivity
import com.dorverio.worklibrary.bean.vo.BaiDuImageVo
import com.dorverio.worklibrary.bean.vo.RequestTokenVo
import com.dorverio.worklibrary.repo.RecipeRepo
import com.google.android.material.tabs.TabLayout
import com.jaldetra.common.base.BaseApp
import com.jaldetra.common.util.PopupUtils
import com.luck.picture.lib.entity.LocalMedia
import arrow.core.Either
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class PhotoSearchJobTest : RecipeJobTest() {

    @Test
    fun photoSearchShowsTheRecipesOfEachRecognisedName() {
        // the photo goes to the recognition stand-in as MainActivity sends it: a token first, then
        // the picture as Base64; the names found travel to VisSearchActivity as JSON
        val names = runBlocking {
            RecipeRepo.getBaiDuToken(RequestTokenVo("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", "client_credentials"))
            // NO_WRAP keeps line breaks out of the Base64 text. The names come back in result_2,
            // and the cast to Either.Right fails the test if the upload returned an error.
            val picture = Base64.encodeToString("番茄和南瓜".toByteArray(), Base64.NO_WRAP)
            (RecipeRepo.uploadBaiDuImage(BaiDuImageVo(picture)) as Either.Right).value.result_2!!
        }
        assertEquals(listOf("番茄", "南瓜"), names)
        val intent = Intent(RuntimeEnvironment.getApplication(), VisSearchActivity::class.java)
            .putExtra("INTENT_IMAGE_RESULT", JsonUtils.toJsonString(names))
        val activity = Robolectric.buildActivity(VisSearchActivity::class.java, intent).setup().get()

        val tabs = activity.findViewById<TabLayout>(R.id.tab_layout)
        assertEquals(listOf("番茄", "南瓜"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        // The first tab is selected when the screen opens, so its recipes load without a tap.
        waitFor("the first name's recipes") { activity.recipeAdapter.data.isNotEmpty() }
        assertEquals(listOf("番茄炒蛋"), activity.recipeAdapter.data.map { it.defaultName })

        tabs.getTabAt(1)!!.select()
        // Selecting the second tab must replace the list rather than add to it, so the wait
        // compares the whole list with the second name's single recipe.
        waitFor("the second name's recipes") { activity.recipeAdapter.data.map { it.defaultName } == listOf("南瓜小米粥") }
    }

    @Test
    fun aPictureThatCannotBeReadIsSentEmptyAndTheLoadingCloses() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        runBlocking { RecipeRepo.getBaiDuToken(RequestTokenVo("YOUR_BAIDU_API_KEY", "YOUR_BAIDU_SECRET_KEY", "client_credentials")) }
        // realPath points at a file that does not exist. The toast is asserted straight after
        // onResult, while the loading pop-up's closing is only waited for.
        OpenCameraPhotosCallback(main).onResult(arrayListOf(LocalMedia().apply { realPath = "/no/such/photo.jpg" }))
        assertEquals("没有识别出来", lastToast())
        waitFor("the loading to close") { !PopupUtils.isShowPop("progress") }
    }
}
