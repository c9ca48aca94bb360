package com.dorverio.tt.ui.category

import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either

class DismissResultLambda {
    /**
     * The action's contents are unused; every ClickCustom requests a page refresh.
     */
    suspend operator fun invoke(action: VideoClickAction.ClickCustom): Either<PageEvent, PageUpdate> {
        return Either.Left(PageEvent.RefreshPageEvent)
    }
}
