package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import app.result.Result

class ClickAlbumItemHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickAlbumItem): Result<PageEvent, PageUpdate> {
        // Opens album detail with null, whichever album item was clicked.
        return Result.Error(PageEvent.ToAlbumDetailPageEvent(null))
    }

}
