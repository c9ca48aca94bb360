/*
 * Runs one page query against RecipeRepo for PostStatusVM, keeping vm.initialPage as a page cursor
 * across calls and writing the results and pageCount straight into the view model. The collector
 * receives only UpdateRefresh actions: true before the request and false after it, and only on a
 * refresh.
 */
package com.dorverio.tt.ui.post.create

import app.post.listener.DetailEvent
import app.post.listener.PostStatusAction
import arrow.core.Either
import app.util.ToastHelper
import com.dorverio.worklibrary.bean.vo.QueryPostVo
import com.dorverio.worklibrary.repo.RecipeRepo
import kotlinx.coroutines.flow.FlowCollector

class QueryPostFlowLambda(
    private val isRefresh: Boolean,
    private val vm: PostStatusVM
) {
    // Loads one page of posts; a refresh starts again at page 1
    suspend operator fun invoke(collector: FlowCollector<Either<DetailEvent, PostStatusAction>>) {
        if (isRefresh) {
            vm.initialPage = 1
        } else {
            vm.initialPage += 1
        }
        // Saved so that a failed load-more can tell whether another call moved the cursor before
        // it undoes its own step.
        val requestedPage = vm.initialPage
        if (isRefresh) {
            collector.emit(Either.Right(PostStatusAction.UpdateRefresh(refresh = true)))
        }
        when (val result =
            RecipeRepo.queryPostByStatus(
                QueryPostVo.status(
                    vm.page, vm.initialPage, 10
                )
            )) {
            is Either.Left -> {
                val err = result.value

                if (isRefresh) {
                    err.msg?.let { ToastHelper.showToastText(it) }
                    vm.pageCount.value = 4
                } else {
                    // Undo the step only if no other call moved the cursor. For example, if page 3
                    // fails, the cursor returns to 2 and the next load asks for page 3 again.
                    if (vm.initialPage == requestedPage) vm.initialPage -= 1
                    vm.pageCount.value = 3
                }
            }
            is Either.Right -> {
                val page = result.value
                if (isRefresh) {
                    vm.pageCount.value = 5
                    vm.posts.value = page.records
                } else {
                    // With a single page, pageCount is set to 1 and drafts is left untouched.
                    if (page.pages == 1) {
                        vm.pageCount.value = 1
                    } else {
                        if (vm.initialPage >= page.pages) {
                            vm.pageCount.value = 1
                        } else {
                            vm.pageCount.value = 2
                        }
                        if (!page.records.isNullOrEmpty()) {
                            vm.drafts.value = page.records
                        }
                    }
                }
            }
        }
        if (isRefresh) {
            collector.emit(Either.Right(PostStatusAction.UpdateRefresh(refresh = false)))
        }
    }

}
