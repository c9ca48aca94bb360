/*
 * Shows one recipe's detail screen: onCreate reads the recipe id and type from the intent,
 * registers observers on a DetailViewModel and two separate CommentViewModel instances, then loads
 * the detail only when a user is logged in. Content and comments share one MultiAdapter in a
 * 3-column grid. The first comment model serves the recipe's own comment list, and the second
 * serves the reply list shown in CommentPopup. The inner classes are function-typed callbacks for
 * comment, like, collect and cook results, and they update shared state (scrollPosition,
 * titleAdded, tabs) before refreshing the adapter or the popup. Cooking goes from startCook
 * through a membership check to DeviceModelResult, which opens a WebActivity whose URL is built
 * from stored session values.
 */
package com.dorverio.tt.ui.recipe.detail

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.activity.viewModels
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import app.util.ActivityStack
import app.util.KvStore
import app.util.StringResolver
import app.util.ToastHelper
import app.util.UserSession
import com.gyf.immersionbar.ImmersionBar

import app.recipe.detail.CloseClickListener
import app.recipe.detail.CommentChildClickListener
import app.recipe.detail.CommentListObserver
import app.recipe.detail.CommentListRefreshObserver
import app.recipe.detail.CommentLoadMoreStateObserver
import app.recipe.detail.CommentLongClickListener
import app.recipe.detail.DetailAppBarOffsetListener
import app.recipe.detail.DetailBeanObserver
import app.recipe.detail.DetailCollectClickListener
import app.recipe.detail.DetailCommentListObserver
import app.recipe.detail.DetailCommentUpdateObserver
import app.recipe.detail.DeviceStatusObserver
import app.recipe.detail.FreeStatusClickListener
import app.recipe.detail.LoadMoreStateObserver
import app.recipe.detail.RecipeSpanSizeLookup
import app.recipe.detail.ReplyClickListener

import com.jaldetra.common.base.setOnSingleClickListener
import com.jaldetra.common.util.PopupUtils
import com.jaldetra.common.widgets.MultiButtonView
import com.google.android.material.appbar.AppBarLayout
import com.dorverio.dove.utils.AppUtils
import com.dorverio.tt.R
import com.dorverio.tt.base.BaseLoginActivity
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.comment.CommentViewModel
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.tt.utils.MyPlayer
import com.dorverio.tt.viewmodel.DeviceViewModel
import com.dorverio.worklibrary.bean.CloudMenuDetailBean
import com.dorverio.worklibrary.bean.CommentBean
import com.dorverio.worklibrary.bean.MultiBean
import com.dorverio.worklibrary.bean.MultiComment
import com.dorverio.worklibrary.bean.MultiNoData
import com.dorverio.worklibrary.bean.MultiTitle
import com.dorverio.worklibrary.bean.TabData
import com.dorverio.worklibrary.util.DeviceManager
import com.dorverio.worklibrary.util.WorkComUtil
import com.dorverio.worklibrary.widgets.pop.LockingPopup
import com.lxj.xpopup.XPopup

class DetailActivity : BaseLoginActivity() {

    val detailVm: DetailViewModel by viewModels()
    val deviceVm: DeviceViewModel by viewModels()
    val tabs = mutableListOf<TabData>()
    val adapter = MultiAdapter()
    /**
     * Index to scroll to after the next comment reload; showComments consumes it and resets it to
     * 0, so 0 means "don't scroll".
     */
    private var scrollPosition = 0
    /**
     * Guards addCommentTab, so repeated comment reloads add the comment tab to tabs at most once.
     */
    private var titleAdded = false
    /**
     * The distinct keys "1" and "2" make the ViewModelProvider return two separate
     * CommentViewModel instances from the same store; without them both properties would share one
     * instance and one set of LiveData.
     */
    val commentVm: CommentViewModel by lazy {
        ViewModelProvider(this).get("1", CommentViewModel::class.java)
    }
    val secondVm: CommentViewModel by lazy {
        ViewModelProvider(this).get("2", CommentViewModel::class.java)
    }
    lateinit var commentPopup: CommentPopup
    /**
     * Base rows shown above the comments; showComments only copies this list and never changes it.
     */
    var items: List<MultiBean> = emptyList()
    val logTag: String get() = TAG

    companion object {
        private const val TAG = "DetailActivity"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_detail)
        // Offset the top bar by the status bar height
        ImmersionBar.setTitleBar(this, findViewById<LinearLayoutCompat>(R.id.ll_top))
        // Each observer receives the activity so it can call back into the members below.
        detailVm.detail.observe(this, DetailBeanObserver(this))
        commentVm.commentList.observe(this, CommentListRefreshObserver(this))
        commentVm.moreCommentList.observe(this, CommentListObserver(this))
        commentVm.loadStatus.observe(this, LoadMoreStateObserver(this))
        secondVm.commentList.observe(this, DetailCommentListObserver(this))
        secondVm.moreCommentList.observe(this, DetailCommentUpdateObserver(this))
        secondVm.loadStatus.observe(
            this, CommentLoadMoreStateObserver(this)
        )
        // Any exception while reading the extras counts as a failed start, the same as a missing
        // id.
        val isInitialed = try {
            val id = intent?.getStringExtra("recipeId")
            // getIntExtra never returns null, so this is null only when intent itself is null.
            val type = intent?.getIntExtra("recipeType", 1)
            if (id != null && type != null) {
                detailVm.menuId = id
                // A negative type falls back to page 1: type -3 gives 1, type 0 stays 0.
                detailVm.page = if (type < 0) 1 else type
                true
            } else {
                false
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e(TAG, "mRecipeBean error ${e.message}")
            false
        }
        // Returns before any listener or adapter setup, so a screen without a recipe id is never
        // wired up.
        if (!isInitialed) {
            ToastHelper.showToastRes(R.string.tips_detail_init_error)
            finish()
            return
        }
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener(CloseClickListener(this))
        findViewById<LinearLayoutCompat>(R.id.ll_share)?.setOnSingleClickListener({
            // Reads the detail at click time; before the detail has loaded it is null and a toast
            // is shown instead of sharing.
            val bean = detailVm.detail.value
            if (bean != null) {
                WorkComUtil.shareRecipe(
                    bean.id,
                    bean.kitRecipeType,
                    AppUtils.getRecipeName(bean),
                    AppUtils.getRecipeDesc(bean),
                    bean.landscapeImageUrl
                )
            } else {
                ToastHelper.showToastRes(R.string.tips_detail_obj_empty)
            }
        }, 1000L)
        findViewById<LinearLayoutCompat>(R.id.ll_collect)?.setOnClickListener(
            DetailCollectClickListener(this)
        )
        findViewById<FrameLayout>(R.id.fl_comment)?.setOnClickListener(
            ReplyClickListener(this)
        )
        findViewById<MultiButtonView>(R.id.bt_run)?.setOnClickListener(
            FreeStatusClickListener(this)
        )
        val appBar = findViewById<AppBarLayout>(R.id.app_bar)
        appBar?.addOnOffsetChangedListener(DetailAppBarOffsetListener(this))
        // Load-more stays off here and is switched off again in loadComments before every reload.
        adapter.loadMoreModule.isEnableLoadMore = false
        // Three spans per row; RecipeSpanSizeLookup decides how many of the three each item takes.
        val manager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.rv_detail).layoutManager = manager
        adapter.setGridSpanSizeLookup(RecipeSpanSizeLookup(this))
        // Inflated without a parent, so the footer's own root layout params are not applied
        // against a container.
        adapter.addFooterView(
            LayoutInflater.from(this).inflate(R.layout.footer_empty, null)
        )
        findViewById<RecyclerView>(R.id.rv_detail).adapter = adapter
        // Only taps on these child views reach CommentChildClickListener; other taps on items are
        // not routed there.
        adapter.addChildClickViewIds(
            R.id.tv_create_product, R.id.ll_app_bar, R.id.ll_delete,
            R.id.tv_reply_num
        )
        adapter.addChildLongClickViewIds(R.id.tv_comment_expand)
        adapter.setOnItemChildClickListener(CommentChildClickListener(this))
        adapter.setOnItemChildLongClickListener(CommentLongClickListener(this))
        deviceVm.loading.observe(this, DeviceStatusObserver(this))
        // Without a logged-in session the detail is never queried, so the screen stays empty apart
        // from the static views.
        if (UserSession.isLoggedIn()) {
            lifecycleScope.launch { detailVm.queryDetail() }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player after the activity is destroyed; the safe call skips this when the
        // layout has no player.
        findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.release()
    }

    override fun onPause() {
        // Pauses the video before the activity's own pause handling runs.
        findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.onVideoPause()
        super.onPause()
    }

    override fun onResume() {
        // The video resumes on each return to the foreground, including the first onResume after
        // onCreate.
        findViewById<MyPlayer>(R.id.detail_player)?.currentPlayer?.onVideoResume()
        super.onResume()
    }

    /**
     * Called after a top-level comment is posted: on success it marks the last adapter row as the
     * scroll target and reloads the comments.
     */
    inner class SendCommentResult(private val recipeBean: CloudMenuDetailBean) :
        (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                // Counts every adapter row, footer included: with 12 rows the target becomes index
                // 11.
                scrollPosition = adapter.itemCount - 1
                loadComments(recipeBean.id)
            } else {
                ToastHelper.showToastText(
                    StringResolver.getStringSafe(R.string.tips_detail_error_exit)
                )
            }
        }
    }

    /**
     * With reload, the whole list is rebuilt as a copy of items plus a comment title plus the
     * comments; without reload, the new comments are appended. Example: 5 base rows and 3 comments
     * give 5 + 1 + 3 = 9 rows.
     */
    internal fun showComments(reload: Boolean, list: List<CommentBean>) {
        val data = mutableListOf<MultiComment>()
        for (bean in list) {
            val multiComment = MultiComment()
            multiComment.commentBean = bean
            data.add(multiComment)
        }
        if (data.isNotEmpty()) {
            if (reload) {
                val localData = items.toMutableList()
                // The tab position is read from adapter.data.size before setList replaces the
                // list.
                addCommentTab()
                localData.add(createTitle(R.string.tab_comment))
                localData.addAll(data)
                adapter.setList(localData)
            } else {
                adapter.addData(data)
            }
        } else {
            // An empty page during load-more changes nothing; an empty reload shows the title and
            // a "no comments" row.
            if (reload) {
                val localData = items.toMutableList()
                addCommentTab()
                localData.add(createTitle(R.string.tab_comment))
                localData.add(MultiNoData().apply {
                    content = StringResolver.getStringSafe(R.string.tips_detail_empty_comment)
                })
                adapter.setList(localData)
            }
        }
        // The app bar is collapsed first, so the list has room to show the target row. The index
        // is then cleared, so later reloads don't jump again.
        if (scrollPosition > 0 && reload) {
            findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(false)
            findViewById<RecyclerView>(R.id.rv_detail)
                ?.scrollToPosition(scrollPosition)
            scrollPosition = 0
        }
    }

    /**
     * Opens the cloud-recipe web page, but only when the device has no operator or its operator is
     * the stored user; otherwise a toast explains why it stopped.
     */
    inner class DeviceModelResult : (Boolean) -> Unit {
        override fun invoke(isMember: Boolean) {
            val deviceManager = DeviceManager.instance
            val operatorId = deviceManager.operatorId
            val userId = KvStore.getString("userId", "") ?: ""
            if (operatorId == userId || operatorId.isNullOrEmpty()) {
                // Closes any open WebActivity first, so the new page doesn't stack on an old one.
                ActivityStack.finishActivities(WebActivity::class.java)
                val intent = Intent(this@DetailActivity, WebActivity::class.java)
                val url = String.format(
                    "https://product.recipes.example/cloudKit_h5/#/subPages/pages/cloudRecipe/cloudRecipe?user_id=%1\$s&sn=%2\$s&token_type=%3\$s&refresh_token=%4\$s&start=true&curCookbookId=%5\$s&curCookbookType=%6\$s&modleCode=%7\$s",
                    KvStore.getString("userId", "") ?: "",
                    DeviceManager.instance.deviceSn,
                    KvStore.getString("tokenType", "").toString(),
                    KvStore.getString("refreshToken", "").toString(),
                    detailVm.detail.value?.number,
                    // Cookbook type expected by the web page for each recipe type
                    when (detailVm.detail.value?.kitRecipeType) {
                        // For example, kitRecipeType 3 gives 4, and 4 or a missing detail gives 0.
                        1 -> 2
                        2 -> 3
                        3 -> 4
                        5 -> 5
                        else -> 0
                    },
                    KvStore.getString("checkDeviceModelCode", "") ?: ""
                )
                intent.putExtra("intent_web_url", url)
                intent.putExtra("intent_web_type", 1)
                startActivity(intent)
            } else {
                ToastHelper.showToastRes(R.string.tips_detail_no_operator)
            }
        }
    }

    /**
     * Receives the parent comment whose replies are open in the popup. After a successful reply,
     * the popup's count is bumped and the reply list reloads for that parent with type 3.
     */
    inner class SecondCommentClick(private val item: CommentBean) :
        (CommentBean) -> Unit {
        override fun invoke(bean: CommentBean) {
            commentVm.showSecondCommentDialog(
                this@DetailActivity, bean
            ) { success ->
                if (success) {
                    commentPopup.incrementReplyCount()
                    secondVm.queryComment(true, item.id ?: "", 3)
                } else {
                    ToastHelper.showToastText(
                        StringResolver.getStringSafe(R.string.tips_detail_error_exit)
                    )
                }
            }
        }
    }

    /**
     * Loads the next page of replies for the same parent (reload false).
     */
    inner class SecondCommentRefresh(private val item: CommentBean) : () -> Unit {
        override fun invoke() {
            secondVm.queryComment(false, item.id ?: "", 3)
        }
    }

    /**
     * The new like state is applied only after the server call succeeds, and only the popup row at
     * position is redrawn. Unliking at count 0 gives -1, which is clamped back to 0.
     */
    inner class SecondCommentLike : (Int, CommentBean) -> Unit {
        override fun invoke(position: Int, bean: CommentBean) {
            val likeState = !bean.likeState
            commentVm.doCollect(
                bean.id ?: "", 3,
                1, likeState
            ) { flag ->
                if (flag) {
                    bean.likeState = likeState
                    if (likeState) bean.likeCount++ else bean.likeCount--
                    if (bean.likeCount < 0) bean.likeCount = 0
                    commentPopup.mCommentAdapter.notifyItemChanged(position)
                } else {
                    ToastHelper.showToastRes(R.string.error_net_repeat)
                }
            }
        }
    }

    /**
     * Passes isSecond true, so a confirmed own reply is removed from the popup; position 0 is then
     * ignored.
     */
    inner class SecondCommentReport : (Int, CommentBean) -> Unit {
        override fun invoke(position: Int, bean: CommentBean) =
            reportComment(bean, 0, true)
    }

    /**
     * Holds the state that was requested, and shows it only once the collect call succeeds.
     */
    inner class DoCollectResult(private val state: Boolean) :
        (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                updateCollectView(state)
            } else {
                ToastHelper.showToastRes(R.string.error_net_repeat)
            }
        }
    }

    /**
     * The main-list version of the like toggle. It redraws the whole adapter, then collapses the
     * app bar and scrolls to position so the changed comment stays in view.
     */
    inner class CommentCollectResult(
        private val item: CommentBean, private val likeState: Boolean, private val position: Int
    ) : (Boolean) -> Unit {
        override fun invoke(success: Boolean) {
            if (success) {
                item.likeState = likeState
                if (likeState) {
                    item.likeCount++
                } else {
                    item.likeCount--
                }
                if (item.likeCount < 0) item.likeCount = 0
                adapter.notifyDataSetChanged()
                findViewById<AppBarLayout>(R.id.app_bar)?.setExpanded(false)
                findViewById<RecyclerView>(R.id.rv_detail)?.scrollToPosition(position)
            } else {
                ToastHelper.showToastRes(R.string.error_net_repeat)
            }
        }
    }

    /**
     * A null or empty id does nothing. Otherwise it reloads the first page of the recipe's
     * comments (reload true, type 2), and showComments then receives the result through the
     * observers.
     */
    internal fun loadComments(id: String?) {
        if (id.isNullOrEmpty()) return
        adapter.loadMoreModule.isEnableLoadMore = false
        commentVm.queryComment(true, id, 2)
    }

    /**
     * Records a tab title together with its adapter row and view type, so a tab can be matched to
     * a place in the list.
     */
    fun addTab(viewType: Int, @StringRes title: Int, position: Int) {
        val data = TabData().apply {
            this.title = StringResolver.getStringSafe(title)
            this.position = position
            this.viewType = viewType
        }
        tabs.add(data)
    }

    private fun addCommentTab() {
        if (!titleAdded) {
            addTab(8, R.string.tab_comment, adapter.data.size)
            titleAdded = true
        }
    }

    /**
     * The flag passed to confirmCommentAction tells it whether the current user wrote the comment.
     * After confirmation, authorship is checked again: only the author's comments are removed or
     * reloaded, and anyone else gets a warning toast.
     */
    internal fun reportComment(item: CommentBean, position: Int, isSecond: Boolean) {
        commentVm.confirmCommentAction(
            this, item.id ?: "", (KvStore.getString(
                "userId", ""
            ) ?: "") == (item.userId ?: "")
        ) { flag ->
            if (flag) {
                val selfId = KvStore.getString("userId", "") ?: ""
                if (selfId == (item.userId ?: "")) {
                    // With no loaded detail, a confirmed action changes nothing on screen.
                    val value = detailVm.detail.value
                    if (value != null) {
                        if (isSecond) {
                            commentPopup.removeComment(item)
                        } else {
                            // Keeps the list near the changed comment once the reload arrives.
                            scrollPosition = position
                            loadComments(value.id)
                        }
                    }
                } else {
                    ToastHelper.showToastRes(R.string.tips_detail_warning_comment)
                }
            } else {
                ToastHelper.showToastText(
                    StringResolver.getStringSafe(R.string.tips_detail_error_exit)
                )
            }
        }
    }

    /**
     * Wraps a string resource in a title row for the multi-type adapter.
     */
    fun createTitle(@StringRes resId: Int): MultiBean {
        return MultiTitle().apply {
            title = StringResolver.getStringSafe(resId)
        }
    }

    internal fun updateCollectView(collect: Boolean) {
        // Stores the state as the view's tag, so it can be read back from the collect button
        // itself.
        findViewById<LinearLayoutCompat>(R.id.ll_collect)?.let {
            it.tag = collect
        }
        if (collect) {
            findViewById<AppCompatImageView>(R.id.iv_collect)?.setImageResource(
                R.drawable.iv_recipe_collect_yes
            )
            findViewById<TextView>(R.id.tv_collect)?.text =
                StringResolver.getStringSafe(R.string.tv_recipe_collect_yes)
        } else {
            findViewById<AppCompatImageView>(R.id.iv_collect)?.setImageResource(
                R.drawable.iv_recipe_collect_no
            )
            findViewById<TextView>(R.id.tv_collect)?.text =
                StringResolver.getStringSafe(R.string.tv_recipe_collect_no)
        }
    }

    /**
     * Runs the recipe on the appliance through the cloud-recipe panel (DeviceModelResult). A free
     * recipe (freeStatus 1) runs at once; any other runs only for a member, and for anyone else the
     * member pop-up shows instead.
     */
    internal fun startCook() {
        // Does nothing until the detail has loaded.
        val bean = detailVm.detail.value ?: return
        if (bean.freeStatus == 1) {
            DeviceModelResult().invoke(false)
            return
        }
        // The membership query suspends in lifecycleScope, so it is cancelled if the activity is
        // destroyed before it returns.
        lifecycleScope.launch {
            val isMember = detailVm.queryMember()
            if (isMember) DeviceModelResult().invoke(true) else showMemberPop()
        }
    }

    internal fun showMemberPop() {
        // The pop-up can't be closed by the back key or by touching outside it, and it is
        // destroyed when dismissed.
        val popup = XPopup.Builder(this)
            .autoOpenSoftInput(false)
            .autoFocusEditText(false)
            .dismissOnBackPressed(false)
            .dismissOnTouchOutside(false)
            .isRequestFocus(true)
            .hasStatusBar(true)
            .hasNavigationBar(true)
            .navigationBarColor(Color.parseColor("#ffffff"))
            .isDestroyOnDismiss(true)
            .asCustom(
                LockingPopup(this) {
                    // The callback closes any open WebActivity and then opens the member-center
                    // page for this recipe.
                    ActivityStack.finishActivities(WebActivity::class.java)
                    startActivity(Intent(this, WebActivity::class.java).apply {
                        // The recipe name is URL-encoded because it is placed inside a query
                        // string; the id and type are inserted unencoded.
                        val url = String.format(
                            "https://product.recipes.example/cloudKit_h5/#/subPages/pages/memberCenter/memberCenter?isMember=0&user_id=%1\$s&token_type=%2\$s&refresh_token=%3\$s&name=%4\$s&recipeId=%5\$s&recipeType=%6\$s",
                            KvStore.getString("userId", "") ?: "",
                            KvStore.getString("tokenType", "").toString(),
                            KvStore.getString("refreshToken", "").toString(),
                            detailVm.detail.value?.let { value ->
                                Uri.encode(AppUtils.getRecipeName(value))
                            }, detailVm.detail.value?.id,
                            detailVm.detail.value?.kitRecipeType
                        )
                        putExtra("intent_web_url", url)
                    })
                })
        // Shown through PopupUtils under the key "lock".
        PopupUtils.show("lock", popup)
    }
}
