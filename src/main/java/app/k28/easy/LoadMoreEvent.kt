/*
 * Singleton intent that asks for the next page of recipes.
 */
package app.k28.easy


object LoadMoreEvent : EasyIntent
