/*
 * Stateless singleton EasyIntent that carries no data.
 */
package app.k28.easy


object RetryEvent : EasyIntent
