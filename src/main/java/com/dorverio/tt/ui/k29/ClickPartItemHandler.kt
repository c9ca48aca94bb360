package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class ClickPartItemHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickPartItem): Result<PageEvent, PageUpdate> {
        // Forwards the clicked dto unchanged to video detail, carried in the Error slot.
        return Result.Error(PageEvent.ToVideoDetailPageEvent(action.dto))
    }

}
