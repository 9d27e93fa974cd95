/*
 * Reply body that Gson fills from the txninfo and signcode fields; either is null when absent.
 */
package cn.jalleTor

data class HttpResponse<T>(
    val txninfo: String?,
    val signcode: String?
)
