package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class DismissResultLambda {
    /**
     * The action's contents are unused; every ClickItemD requests a page refresh.
     */
    suspend operator fun invoke(action: VideoClickAction.ClickItemD): Result<PageEvent, PageUpdate> {
        return Result.Error(PageEvent.RefreshPageEvent)
    }
}
