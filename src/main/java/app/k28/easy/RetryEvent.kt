package app.k28.easy

import app.mvi.ViewIntent

/**
 * Singleton intent with no payload, so every send is the same instance.
 */
object RetryEvent : ViewIntent
