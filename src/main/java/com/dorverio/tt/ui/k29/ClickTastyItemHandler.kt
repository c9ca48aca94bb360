/*
 * Turns a tasty item click into a video detail navigation event that carries the action's dto as
 * given.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either

class ClickTastyItemHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickTastyItem): Either<PageEvent, PageUpdate> {
        return Either.Left(PageEvent.ToVideoDetailPageEvent(action.dto))
    }

}
