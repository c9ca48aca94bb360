package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class BackIntentHandler {

    /**
     * Always yields the back event in the Error slot, never a PageUpdate.
     */
    suspend operator fun invoke(action: VideoClickAction.ClickItemB): Result<PageEvent, PageUpdate> {
        return Result.Error(PageEvent.BackEvent)
    }

}
