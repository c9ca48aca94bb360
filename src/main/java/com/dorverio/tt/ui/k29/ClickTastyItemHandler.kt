package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class ClickTastyItemHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickTastyItem): Result<PageEvent, PageUpdate> {
        // Same route as ClickPartItem: the dto goes straight to video detail.
        return Result.Error(PageEvent.ToVideoDetailPageEvent(action.dto))
    }

}
