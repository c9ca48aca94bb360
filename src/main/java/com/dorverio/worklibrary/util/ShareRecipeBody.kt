/*
 * Shares a recipe to a WeChat chat session as a webpage card. A share token is requested first. If
 * there is no token, or an exception occurs while the card is built or sent, the user gets the
 * share-failure toast. With a token, a thumbnail is made on Dispatchers.IO from the recipe image
 * or the bundled logo, and the token is put into the share link. The request goes out only if
 * WeChat is installed.
 */
package com.dorverio.worklibrary.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import app.api.KitchenApi
import app.util.LocaleUtils
import app.util.LogUtil
import app.util.ToastHelper
import com.jaldetra.common.bean.result
import com.jaldetra.common.http.RetrofitFactory
import com.dorverio.dove.utils.AppUtils
import com.dorverio.worklibrary.R
import com.dorverio.worklibrary.base.WorkConstant
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import kotlinx.coroutines.Dispatchers
import sdk.config.AppContextHolder
import java.net.URL

suspend fun shareRecipeBody(
    recipeId:String,
    recipeType:Int,
    recipeName:String,
    recipeDesc:String,
    recipeImg:String?
){
    // The token is nullable, and null and empty are both handled by the else branch at the end.
    val shareToken: String? = RetrofitFactory.getInstance().createService(KitchenApi::class.java).getShareToken(recipeId,recipeType, LocaleUtils.getSystemLanguage(),3)
        .result()
    if (!shareToken.isNullOrEmpty()) {
        try {
            val bitmap = AppUtils.runWithContext(Dispatchers.IO) {
                // 获取图片Bitmap
                if (recipeImg.isNullOrEmpty()){
                    BitmapFactory.decodeResource(AppContextHolder.getContext().resources, R.mipmap.ic_logo)
                }else{
                    // A remote image is decoded straight from the URL stream and scaled with
                    // filtering to 120x120. The decoded original is recycled once a separate
                    // scaled copy exists.
                    URL(recipeImg).openStream().use { BitmapFactory.decodeStream(it) }
                        .let {
                            Bitmap.createScaledBitmap(it, 120,120, true).apply {
                                // the source is returned as is when it already has the target size
                                if (this !== it) it.recycle()
                            }
                        }
                }
            }
            val webpageUrl = String.format(
                "https://recipes.example/h5/#/share/recipe/?recipeType=1&shareToken=%1\$s&shareType=1",
                shareToken
            )
            val wxApi = WXAPIFactory.createWXAPI(AppContextHolder.getContext(), WorkConstant.appId)
            // This check runs after the thumbnail is built, so the image is still downloaded when
            // WeChat is missing. The early return shows the not-installed toast instead of the
            // failure toast.
            if (!wxApi.isWXAppInstalled) {
                ToastHelper.showToastRes(R.string.tr_tip_wx_not_installed)
                return
            }
            val webpage = WXWebpageObject()
            webpage.webpageUrl = webpageUrl
            val msg = WXMediaMessage(webpage)
            msg.title = recipeName
            msg.description = recipeDesc
            msg.setThumbImage(bitmap)
            val req = SendMessageToWX.Req()
            req.transaction = "webpage"
            req.message = msg
            // WXSceneSession sends the card to a chat session.
            req.scene = SendMessageToWX.Req.WXSceneSession
            wxApi.sendReq(req)
        } catch (e: Exception) {
            LogUtil.log(Log.ERROR, "shareRecipe", "shareRecipe err:$e")
            ToastHelper.showToastRes(R.string.tr_tip_error_share_fail)
        }
    }else{
        ToastHelper.showToastRes(R.string.tr_tip_error_share_fail)
    }
}
