package functional.core

/**
 * The outcome of a call made through AesUtil.safeApiCall: Success with the value, or Failure with
 * the error (RecipeRepo reads `value` and tells the two apart with `is`).
 */
sealed class Result2<out E, out T> {
    data class Success<out T>(val value: T) : Result2<Nothing, T>()
    data class Failure<out E>(val error: E) : Result2<E, Nothing>()
}
