/*
 * Singleton intent sent when the recipe list is pulled down to refresh.
 */
package app.k28.easy


object RefreshEvent : EasyIntent
