/*
 * Routes clicks on child views inside the detail screen's comment list to actions on
 * DetailActivity and its view models. The product button opens a web page built from the current
 * recipe id and the stored token, and the app-bar item starts cooking. The ll_delete view toggles
 * a comment's like state through commentVm and updates the row only after the request succeeds.
 * The reply count opens a popup of second-level replies and asks secondVm for their first page.
 * Each comment branch reads its row from activity.adapter by position, so the position must still
 * match the adapter's data.
 */
package app.recipe.detail

import android.content.Intent
import android.view.View
import com.blankj.utilcode.util.LogUtils
import app.util.ActivityStack
import app.util.KvStore
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.jaldetra.common.util.PopupUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.dorverio.tt.R
import com.dorverio.tt.ui.comment.CommentPopup
import com.dorverio.tt.ui.recipe.detail.DetailActivity
import com.dorverio.tt.ui.web.WebActivity
import com.dorverio.worklibrary.bean.MultiComment
import com.lxj.xpopup.XPopup
import kotlin.math.max

/**
 * DetailActivity 评论列表内子控件点击监听器
 */
internal class CommentChildClickListener(
    private val activity: DetailActivity,
) : OnItemChildClickListener {
    override fun onItemChildClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ) {
        when (view.id) {
            R.id.tv_create_product -> {
                // Any open WebActivity instances are closed before the new one is started.
                ActivityStack.finishActivities(WebActivity::class.java)
                val intent = Intent(activity, WebActivity::class.java)
                // A detail that has not loaded yet gives an empty recipe id, and that empty id
                // still goes into the URL.
                val detailId: String = activity.detailVm.detail.value?.id ?: ""
                // The recipe id fills %1$s of the page address, and the stored token fills %2$s.
                intent.putExtra(
                    "intent_web_url",
                    String.format(
                        "https://products.example/h5/#/ProductList/?type=app&isShowNavi=0&recipeId=%1\$s&access_token=%2\$s",
                        detailId,
                        KvStore.getString("token", "").toString()
                    )
                )
                activity.startActivity(intent)
            }
            R.id.ll_app_bar -> activity.startCook()
            R.id.ll_delete -> {
                try {
                    // If the row is not a MultiComment, the cast throws, and the catch below only
                    // logs the error.
                    val commentBean = (activity.adapter.getItem(position) as MultiComment).commentBean
                    // The new state is the inverse of the current one. It is written back to the
                    // bean only inside the success callback, so a failed request leaves the row
                    // unchanged.
                    val likeState = !commentBean.likeState

                    activity.commentVm.doCollect(commentBean.id ?: "", 3, 1, likeState) { success ->
                        if (!success) return@doCollect
                        // 收藏成功回调
                        commentBean.likeState = likeState
                        // When a like is removed, the count never drops below zero: 4 becomes 3,
                        // and 0 stays 0.
                        commentBean.likeCount = if (likeState) commentBean.likeCount + 1 else max(commentBean.likeCount - 1, 0)
                        // Only this row is redrawn to show the new state and count.
                        activity.adapter.notifyItemChanged(position)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(activity.logTag, "CommentAdapter click collect error：" + e.message)
                }
            }
            R.id.tv_reply_num -> {
                try {
                    // The popup is stored on the activity so that CommentLoadMoreStateObserver can
                    // reach its adapter when later pages of replies arrive.
                    val commentBean = (activity.adapter.getItem(position) as MultiComment).commentBean

                    // 初始化弹窗控件，并设置弹窗基本属性
                    activity.commentPopup = CommentPopup(
                        activity,
                        commentBean,
                        // 回复该评论，回复后刷新回复列表
                        activity.SecondCommentClick(commentBean),
                        // 加载更多回复
                        activity.SecondCommentRefresh(commentBean),
                        // 点赞回复
                        activity.SecondCommentLike(),
                        // 长按举报或删除回复
                        activity.SecondCommentReport()
                    )
                    // The popup is destroyed when dismissed and can be dragged, and the keyboard
                    // does not push it up.
                    PopupUtils.INSTANCE.show(
                        "secondComment",
                        XPopup.Builder(activity)
                            .isDestroyOnDismiss(true)
                            .moveUpToKeyboard(false)
                            .enableDrag(true)
                            .asCustom(activity.commentPopup)
                    )
                    // 初始化全部回复列表
                    activity.secondVm.queryComment(true, commentBean.id ?: "", 3)

                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.e(activity.logTag, "CommentAdapter click item error:" + e.message)
                }
            }
        }
    }
}
