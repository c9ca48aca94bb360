/*
 * Answers a click on the part section's More button by fetching its video under a fixed id and
 * emitting a navigation event, or a toast when nothing is found.
 */
package com.dorverio.tt.ui.k29

import app.content.ContentStore
import app.k29.state.PageEvent
import app.k29.state.PageUpdate
import app.k29.state.VideoClickAction
import arrow.core.Either
import app.util.StringResolver
import com.dorverio.tt.R

class ClickMorePartHandler {

    suspend operator fun invoke(action: VideoClickAction.ClickMorePart): Either<PageEvent, PageUpdate> {
        val item = ContentStore.getPartVideo("1534350642485018626")
        // A null item or a blank id gives the toast, so the !! below never meets null.
        if (item?.id.isNullOrBlank()) return Either.Left(PageEvent.ToastEvent(StringResolver.getStringSafe(R.string.ui_no_more_content)))
        return Either.Left(PageEvent.ToMoreVideoPageEvent(item!!))
    }

}
