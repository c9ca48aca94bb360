/*
 * Turns an album item click into an album detail navigation event; the action is not read, and the
 * event carries null.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either

class ClickAlbumItemHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickAlbumItem): Either<PageEvent, PageUpdate> {
        return Either.Left(PageEvent.ToAlbumDetailPageEvent(null))
    }

}
