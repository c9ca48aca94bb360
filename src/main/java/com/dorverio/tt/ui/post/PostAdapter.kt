/*
 * Binds post records into cards with an avatar, nickname, title, like count and like icon, plus a
 * cover image whose height comes from sizes packed into the cover string. A blank cover shows a
 * placeholder drawable at its natural height.
 */
package com.dorverio.tt.ui.post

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

class PostAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.tt_item_list_post), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Any) {
        val dto = item as PostDto
        AppUtils.loadRoundImage(holder.getView<AppCompatImageView>(R.id.iv_avatar),dto.avatarUrl,50f)
        holder.setText(R.id.tv_nickname , dto.showNickname())
            .setText(R.id.tv_title , dto.titleShow())
            .setText(R.id.tv_like_num , "${dto.likeNum}" )
            if(dto.isLike)
                holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like)
            else
                holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like_no)

        // Height is reset on every bind because a recycled view would otherwise keep the previous
        // row's fixed height.
        val ivAvatar = holder.getView<AppCompatImageView>(R.id.iv_post_image)
        val coverUrl = dto.coverUrl
        val width = 202f
        if(coverUrl.isNullOrBlank()){
            val layoutParams = ivAvatar.layoutParams
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT
            ivAvatar.layoutParams = layoutParams
            AppContextHolder.loadImage(ivAvatar, R.drawable.tt_no_image)
        }else{
            // Cover strings of the form "path#_width#_height" carry a size. Any other string
            // splits into one element and is loaded whole.
            val split = coverUrl.split("#_")
            if(split.size == 3){
                val layoutParams = ivAvatar.layoutParams
                try {
                    // Height keeps the aspect ratio at a 202dp width. For "p#_400#_300" the scale
                    // is 1.333, so at 3x density 606px / 1.333 gives 454px. Non-numeric sizes
                    // throw NumberFormatException and fall back to wrap_content.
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
            AppContextHolder.loadImage(ivAvatar, split[0])
        }
    }
}
