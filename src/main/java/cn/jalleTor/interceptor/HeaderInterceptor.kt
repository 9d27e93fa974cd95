package cn.jalleTor.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the headers every recharge API request carries: the replies are JSON.
 */
class HeaderInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request().newBuilder()
            .header("Accept", "application/json")
            .build()
        return chain.proceed(request)
    }
}
