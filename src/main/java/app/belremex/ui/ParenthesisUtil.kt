@file:JvmName("ParenthesisUtil")

package app.belremex.ui

/** 用全角括号包裹文本；空/空白返回空串 */
fun wrapInParentheses(text: String?): String =
    if (text.isNullOrBlank()) "" else "（${text}）"
