package com.dorverio.tt.ui.k28

import app.intent.contract.ItemClickEvent.ClickAlbumItem
import app.intent.contract.StateReducer
import app.intent.contract.UiEffect
import f.a.a_2

class ToIntentResultClickAlbumItem() {
    /**
     * The event is not read; NavAlbumDetail is always built with null.
     */
    suspend operator fun invoke(event: ClickAlbumItem): a_2<UiEffect, StateReducer> =
        a_2.a_3(UiEffect.NavAlbumDetail(null))
}
