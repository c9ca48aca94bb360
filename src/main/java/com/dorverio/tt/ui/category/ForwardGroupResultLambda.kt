/*
 * Maps a ClickFirstItem action to an event opening the video detail page for the action's dto,
 * never to a PageUpdate.
 */
package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either

class ForwardGroupResultLambda {
    suspend operator fun invoke(action: VideoClickAction.ClickFirstItem): Either<PageEvent, PageUpdate> {
        return Either.Left(PageEvent.ToVideoDetailPageEvent(action.dto))
    }
}
