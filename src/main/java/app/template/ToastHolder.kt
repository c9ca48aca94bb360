/*
 * Marks template view intents; DefaultToastHolder is a singleton intent that carries no data.
 */
package app.template

import app.mvi.ViewIntent

interface ToastHolder : ViewIntent {

    object DefaultToastHolder : ToastHolder
}
