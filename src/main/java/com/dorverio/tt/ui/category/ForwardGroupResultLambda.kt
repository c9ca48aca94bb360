package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class ForwardGroupResultLambda {
    /**
     * Never yields an update and always asks to open the video detail page.
     */
    suspend operator fun invoke(action: VideoClickAction.ClickFirstItem): Result<PageEvent, PageUpdate> {
        return Result.Error(PageEvent.ToVideoDetailPageEvent(action.dto))
    }
}
