/*
 * Post paging request with an optional status, built by companion factories.
 */
package com.dorverio.worklibrary.bean.vo

data class QueryPostVo(
    val status: Int?,
    val currentPageNo: Int,
    val pageSize: Int = 20,
) {
    companion object {
        /**
         * Null status; the page size stays at its default of 20.
         */
        fun cloud(pageNo: Int): QueryPostVo {
            return QueryPostVo(null, pageNo)
        }

        fun status(status: Int, pageNo: Int, pageSize: Int = 20): QueryPostVo {
            return QueryPostVo(status, pageNo, pageSize)
        }
    }
}
