/*
 * Turns a back click into PageEvent.BackEvent, returned on the Left side rather than as a
 * PageUpdate.
 */
package com.dorverio.tt.ui.k29

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either

class BackIntentHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickBack): Either<PageEvent, PageUpdate> {
        return Either.Left(PageEvent.BackEvent)
    }

}
