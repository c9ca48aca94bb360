/*
 * Drives the recipe detail screen under Robolectric through its user-visible jobs: opening a
 * recipe by id, following the nutrient row to its chart, collecting, commenting and replying,
 * sharing, buying ingredients and running a recipe on an appliance. Each test starts from open,
 * which builds DetailActivity with the extras a list tap sends and waits until the recipe and its
 * comments are in. viewIn and clickIn reach views inside rows that may not be laid out yet, and
 * send fills whichever dialog was shown last. Assertions read the rows the inherited backend holds
 * and the activities Robolectric records as started.
 */
package com.dorverio.tt.ui.recipe

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dorverio.tt.R
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.bean.MultiButton
import com.dorverio.worklibrary.bean.MultiComment
import com.dorverio.worklibrary.bean.MultiIngredient
import com.dorverio.worklibrary.bean.MultiNutrient
import com.dorverio.worklibrary.bean.MultiStep
import com.dorverio.worklibrary.util.DeviceManager
import com.jaldetra.common.base.BaseApp
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import standin.wechat.WeChatApp

/** The recipe detail's jobs, from a list's tap (recipeId, recipeType) on. */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApp::class)
class DetailJobTest : RecipeJobTest() {

    /**
     * Returns only once detail.items is non-empty and the adapter holds more entries than items,
     * the condition the wait calls the recipe and its comments. The tests' indexOfFirst lookups
     * rely on the rows being there by then, since an earlier return could yield -1.
     */
    private fun open(id: String): DetailActivity {
        // The extras match what a list tap sends, and recipeType is 2 for every recipe opened
        // here.
        val intent = Intent(RuntimeEnvironment.getApplication(), DetailActivity::class.java)
            .putExtra("recipeId", id).putExtra("recipeType", 2)
        val detail = Robolectric.buildActivity(DetailActivity::class.java, intent).setup().get()
        waitFor("the recipe and its comments") { detail.adapter.data.size > detail.items.size && detail.items.isNotEmpty() }
        return detail
    }

    /** The view [id] in the detail list's row at [position]. */
    private fun viewIn(detail: DetailActivity, position: Int, id: Int): View {
        val list = detail.findViewById<RecyclerView>(R.id.rv_detail)
        // Scrolling first makes the RecyclerView lay the row out, because
        // findViewHolderForAdapterPosition returns null for rows not attached; the wait then
        // covers the layout pass before the holder is read.
        list.scrollToPosition(position)
        waitFor("row $position laid out") { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(id)
    }

    /** Taps the view [id] in the detail list's row at [position]. */
    private fun clickIn(detail: DetailActivity, position: Int, id: Int) = viewIn(detail, position, id).performClick()

    /**
     * Works on the latest dialog, so it must be called right after the tap that opens the comment
     * or reply box; if any other dialog had been shown later, its views would be searched instead.
     */
    private fun send(text: String) {
        val box = ShadowDialog.getLatestDialog()
        box.findViewById<EditText>(R.id.et_comment).setText(text)
        box.findViewById<View>(R.id.tv_submit).performClick()
    }

    @Test
    fun theDetailShowsIngredientsNutritionAndItsChart() {
        val detail = open("r3")
        assertEquals("南瓜小米粥", detail.findViewById<TextView>(R.id.tv_recipe).text.toString())
        assertTrue(detail.adapter.data.filterIsInstance<MultiIngredient>().isNotEmpty())
        val nutrient = detail.adapter.data.indexOfFirst { it is MultiNutrient }
        // The nutrient row's view is addressed by a raw resource id rather than an R constant, and
        // the tap must start NutrientActivity for the following step to find it.
        clickIn(detail, nutrient, 2131362498)
        val chart = follow(detail, com.dorverio.tt.ui.recipe.detail.NutrientActivity::class.java)
        assertEquals(false, chart.isFinishing)
        assertTrue(chart.nutrients.any { it.key == "蛋白质" })
        assertEquals("11.0%", chart.findViewById<TextView>(R.id.nutrient_protein_tv).text.toString())
        val paid = open("r2") // its steps show (a free recipe's are locked)
        // The step row is found in the second recipe opened, and its text view by raw id; the text
        // must end with the cooking time in parentheses, and the full text is the assertion's
        // message when it fails.
        val step = viewIn(paid, paid.adapter.data.indexOfFirst { it is MultiStep }, 2131363168) as TextView
        assertTrue(step.text.toString(), step.text.endsWith("(1小时)"))
    }

    @Test
    fun collectAndUncollect() {
        val detail = open("r1")
        detail.findViewById<View>(R.id.ll_collect).performClick()
        // The collect view's tag is the flag the screen sets once the backend answers, so the test
        // waits on it before it reads the collects table.
        waitFor("collected") { detail.findViewById<View>(R.id.ll_collect).tag == true }
        assertEquals(1, backend.rows("collects").size)
        detail.findViewById<View>(R.id.ll_collect).performClick()
        waitFor("uncollected") { detail.findViewById<View>(R.id.ll_collect).tag == false }
        // After uncollecting, no collects row may mention r1 together with true; a row may stay
        // with another value, so the check does not require the table to be empty.
        assertTrue(backend.rows("collects").none { it.contains("\"r1\"") && it.contains("true") })
    }

    @Test
    fun commentAndReply() {
        val detail = open("r1")
        detail.findViewById<View>(R.id.fl_comment).performClick()
        send("很好吃")
        waitFor("the comment listed") { detail.adapter.data.any { it is MultiComment && it.commentBean.comment == "很好吃" } }

        // A reply is reached through the first comment row's reply count, then the reply dialog's
        // submit button, which opens the text box that send fills.
        clickIn(detail, detail.adapter.data.indexOfFirst { it is MultiComment }, R.id.tv_reply_num)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_reply_submit).performClick()
        send("谢谢")
        // Replies are looked for in secondVm.commentList rather than in the detail adapter, which
        // is where this test expects them to appear.
        waitFor("the reply listed") { detail.secondVm.commentList.value?.any { it.comment == "谢谢" } == true }
    }

    @Test
    fun shareSendsTheRecipesLinkToWeChat() {
        // Installs the WeChat receiver in the application before the detail opens, so the share
        // tap has an app to send its request to.
        WeChatApp.install(RuntimeEnvironment.getApplication())
        val detail = open("r1")
        detail.findViewById<View>(R.id.ll_share).performClick()
        var request: Intent? = null
        // The share is sent asynchronously, so nextRequest is polled and the first non-null
        // request is kept for reading.
        waitFor("the share request in WeChat") { WeChatApp.nextRequest()?.also { request = it } != null }
        val message = WeChatApp.sharedMessage(request).message
        // The token is cut out of the single recipeShares row's JSON text. single also fails the
        // test if the tap wrote more or fewer than one share row.
        val token = backend.rows("recipeShares").single().substringAfter("\"token\":\"").substringBefore('"')
        assertTrue((message.mediaObject as WXWebpageObject).webpageUrl.contains(token))
        assertEquals("番茄炒蛋", message.title)
    }

    @Test
    fun buyIngredientsOpensTheShop() {
        val detail = open("r1")
        // The buy button lives in the MultiButton row. Tapping it must start WebActivity, with the
        // recipe id as a query parameter in its url.
        clickIn(detail, detail.adapter.data.indexOfFirst { it is MultiButton }, R.id.tv_create_product)
        val shop = shadowOf(detail).nextStartedActivity
        assertEquals(WebActivity::class.java.name, shop.component!!.className)
        assertTrue(shop.getStringExtra("intent_web_url")!!.contains("recipeId=r1"))
    }

    @Test
    fun aFreeRecipeRunsOnTheAppliance() {
        val detail = open("r1")
        detail.findViewById<View>(R.id.bt_run).performClick()
        val panel = shadowOf(detail).nextStartedActivity
        // A type of 1 and a curCookbookId of 1001 in the url are what the free recipe's run panel
        // is checked for; 0 is returned only if the extra is missing.
        assertEquals(1, panel.getIntExtra("intent_web_type", 0))
        assertTrue(panel.getStringExtra("intent_web_url")!!.contains("curCookbookId=1001"))
    }

    @Test
    fun aPaidRecipeRunsOnlyForAMember() {
        // Adds an online K28 appliance owned by user 1001 with an empty member list, so the paid
        // run has an appliance to go through.
        backend.addRow("appliances", """{"sn":"SNK28000201","modleCode":"K28","modleName":"K28","isOnline":1,"ownerId":"1001","members":[]}""")
        // logged in after the process started, and nobody cooking yet: the operator is not known
        DeviceManager.INSTANCE.operatorId = ""
        val detail = open("r2")
        detail.findViewById<View>(R.id.bt_run).performClick()
        // The member pop-up is recognised by its bt_open button, and at that point no activity may
        // have been started.
        waitFor("the member pop-up") { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.bt_open) != null }
        assertNull(shadowOf(detail).nextStartedActivity)

        // Once user 1001 is a member, a second tap must start the run panel; it starts
        // asynchronously, so the started activity is polled and kept.
        backend.setMember("1001", true)
        detail.findViewById<View>(R.id.bt_run).performClick()
        var panel: Intent? = null
        waitFor("the run panel") { shadowOf(detail).nextStartedActivity?.also { panel = it } != null }
        assertEquals(1, panel!!.getIntExtra("intent_web_type", 0))
    }
}
