/*
 * One-shot effects for the easy screen: either open a recipe's detail page or show a toast.
 */
package app.k28.easy

import app.mvi.ViewEffect
import com.dorverio.worklibrary.bean.CloudMenuBean

sealed interface EasyEvent :ViewEffect {
    data class ToDetailEvent(val item: CloudMenuBean) :EasyEvent {
        /**
         * The printed name is ToDetailPage, not the class name.
         */
        override fun toString(): String {
            return "ToDetailPage(item=$item)"
        }
    }

    class ToastEvent :EasyEvent {
        /**
         * Every ToastEvent equals every other one because it holds no fields.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            return other is ToastEvent
        }

        // Carries no message; hashing the absent message fails
        override fun hashCode(): Int {
            throw NullPointerException()
        }

        /**
         * Fixed text, because there is no message to print.
         */
        override fun toString(): String {
            return "Toast(toast=null)"
        }
    }
}
