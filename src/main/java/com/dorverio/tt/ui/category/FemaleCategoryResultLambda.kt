/*
 * Resolves a ClickFemale action from the category JSON stored under the femaleId key, producing
 * either a toast or an event that opens the category page.
 */
package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either
import app.util.JsonUtils
import app.util.KvStore
import app.util.StringResolver
import com.dorverio.tt.R
import com.dorverio.worklibrary.bean.dto.CategoryDto

class FemaleCategoryResultLambda {
    suspend operator fun invoke(action: VideoClickAction.ClickFemale): Either<PageEvent, PageUpdate> {
        val categoryStr = KvStore.getString("femaleId")
        val category = JsonUtils.parseObject(categoryStr, CategoryDto::class.java)
        // A null parse result gives the select-category toast; both branches return Left, so only
        // events reach the view model.
        return if (category == null)
            Either.Left(PageEvent.ToastEvent(StringResolver.getStringSafe(R.string.please_select_category)))
        else
            Either.Left(PageEvent.ToCategoryPageEvent(category))
    }

}
