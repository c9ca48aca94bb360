/*
 * Binds post records into feed rows with an avatar, nickname, trimmed time, optional text, comment
 * and like counts, a like icon and a nine-grid of media. Posts with showType 1 show a single cover
 * with a play badge, and other posts show their picture list. One shared loader draws every grid
 * cell and accepts both image paths and local drawable ids.
 */
package com.dorverio.tt.ui.post

import android.content.Context
import android.graphics.Color
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.module.LoadMoreModule
import app.util.StringResolver
import com.jaeger.ninegridimageview.NineGridImageViewAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jaeger.ninegridimageview.NineGridImageView
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.bean.dto.PostDto
import com.dorverio.tt.R

class NewPostAdapter : BaseQuickAdapter<Any, BaseViewHolder>(R.layout.tt_item_list_new_post), LoadMoreModule {
    private val imageLoader: NineGridImageViewAdapter<Any> = NineGridImageLoader()

    override fun convert(holder: BaseViewHolder, item: Any) {
        // Items are typed Any, so anything that is not a PostDto fails here with
        // ClassCastException.
        val dto = item as PostDto
        AppUtils.loadRoundImage(holder.getView<AppCompatImageView>(R.id.iv_avatar),dto.avatarUrl,500f)
        holder.setText(R.id.tv_nickname , dto.showNickname())
        // Keeps at most the first 16 characters, so a 19-character timestamp with seconds loses
        // its last 3, and a null time shows as empty text.
        val show = dto.pushTime?.take(16)?:""
        holder.setText(R.id.tv_publish_time,show)
        if(dto.content.isNullOrBlank()){
            holder.setGone(R.id.tv_content,true)
        }else{
            holder.setGone(R.id.tv_content,false)
            holder.setText(R.id.tv_content, dto.content?:"暂无内容")
        }
        // A zero count shows the label text instead of "0", and likes below follow the same rule.
        if(dto.commentNum > 0){
            holder.setText(R.id.tv_comment_num, "${dto.commentNum}" )
        }else{
            holder.setText(R.id.tv_comment_num, StringResolver.getStringSafe(R.string.tt_comment) )
        }
        if(dto.likeNum > 0){
            holder.setText(R.id.tv_like_num, "${dto.likeNum}" )
        }else{
            holder.setText(R.id.tv_like_num, StringResolver.getStringSafe(R.string.tt_like) )
        }
        if(dto.isLike)
            holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like)
        else
            holder.setImageResource(R.id.iv_like,R.drawable.tt_post_like_no)


        val view = holder.getView<NineGridImageView<Any>>(R.id.rv_images)
        view.setAdapter(imageLoader)

        if(dto.showType == 1){
            holder.setGone(R.id.iv_play,false)
            view.setImagesData(listOf(dto.coverUrl))
        }else{
            holder.setGone(R.id.iv_play,true)
            val picUrl = dto.pictureUrl?: listOf()
            // With exactly four pictures a local drawable id is inserted at index 2, so [a, b, c,
            // d] becomes [a, b, drawable, c, d]. Other sizes, including the empty list used for
            // null, pass through unchanged.
            if(picUrl.size == 4){
                val list = picUrl.toMutableList<Any>()
                list.add(2 , R.drawable.tt_post_9_4)
                view.setImagesData(list)
            }else{
                view.setImagesData(picUrl)
            }
        }
    }

    private class NineGridImageLoader:NineGridImageViewAdapter<Any>(){
        override fun displayImage(context: Context?, imageView: ImageView?, path: Any?) {
            if (path == null)
                return
            if (imageView == null)
                return
            if (context == null)
                return
            // An Int is the drawable id inserted for four-picture posts and gets a transparent
            // backdrop, while loaded paths sit on black.
            if(path is Int){

                imageView.setBackgroundColor(Color.TRANSPARENT)
            }else{
                imageView.setBackgroundColor(Color.BLACK)
            }
            Glide.with(context).asDrawable().load(path).into(imageView)
        }

        override fun onItemClick(context: Context?, position: Int, imageList: MutableList<Any>?) {

        }
    }
}
