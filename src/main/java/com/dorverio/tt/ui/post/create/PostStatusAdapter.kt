/*
 * Binds one status list of the user's own posts, and the status code given at construction decides
 * which controls a row shows. Rows with code 3 show the like count and icon, and only codes 3 and
 * 0 show the edit icon. Cover sizing follows the same "path#_width#_height" rule as the feed
 * cards, and a blank title is drawn in red.
 */
package com.dorverio.tt.ui.post.create

import android.graphics.Color
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import sdk.config.AppContextHolder
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.tt.R
import me.jessyan.autosize.utils.AutoSizeUtils

class PostStatusAdapter(private val postStatus:Int) : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.tt_item_list_post_status), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val dto = item as PostDto
        AppUtils.loadRoundImage(holder.getView<AppCompatImageView>(R.id.iv_avatar),dto.avatarUrl,50f)
        holder.setText(R.id.tv_nickname , dto.showNickname())
            .setText(R.id.tv_title,dto.titleShow())
        // A blank title turns red and a set title dark grey. Both branches set a colour so a
        // recycled row never keeps the other one.
        if(dto.title.isBlank()){
            holder.setTextColor(R.id.tv_title, Color.parseColor("#EF3636"))
        }else{
            holder.setTextColor(R.id.tv_title, Color.parseColor("#333333"))
        }
        // Visibility is set on both branches for the same recycling reason.
        if(postStatus == 3){

            holder.setGone(R.id.tv_like_num ,false)
                .setGone(R.id.iv_like ,false)

            holder.setText(R.id.tv_like_num ,"${dto.likeNum}")
            if(dto.isLike)
                holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like)
            else
                holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like_no)
        }else{
            holder.setGone(R.id.tv_like_num ,true)
                .setGone(R.id.iv_like ,true)
        }
        val ivAvatar = holder.getView<AppCompatImageView>(R.id.iv_post_image)
        val coverUrl = dto.coverUrl
        val width = 202f
        if(coverUrl.isNullOrBlank()){
            val layoutParams = ivAvatar.layoutParams
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT
            ivAvatar.layoutParams = layoutParams
            AppContextHolder.loadImage(ivAvatar, R.drawable.tt_no_image)
        }else{
            val split = coverUrl.split("#_")
            if(split.size == 3){
                val layoutParams = ivAvatar.layoutParams
                try {
                    // For "p#_300#_600" the scale is 0.5, so a 202dp width at 2x density gives
                    // 404px / 0.5 = 808px. Unparsable sizes fall back to wrap_content.
                    val scale = split[1].toFloat()/split[2].toFloat()
                    layoutParams.height = AutoSizeUtils.dp2px(context,width).div(scale).toInt()
                }catch (e:Exception){
                    e.printStackTrace()
                    layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT
                }
                ivAvatar.layoutParams = layoutParams
            }else{
                val layoutParams = ivAvatar.layoutParams
                layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT
                ivAvatar.layoutParams = layoutParams
            }
            // With no "#_" in the string, split[0] is the whole cover value.
            AppContextHolder.loadImage(ivAvatar, split[0])
        }
        // Edit stays visible for listed (3) and draft (0) posts and is hidden while under review
        // (2) or rejected (1).
        if(postStatus == 3 || (postStatus == 0)){
            holder.setGone(R.id.iv_post_edit ,false)
        }else{
            holder.setGone(R.id.iv_post_edit ,true)
        }

    }
}
