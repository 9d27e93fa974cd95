/*
 * Suspending form POST that sends one data field; the reply parses into HttpResponse.
 */
package cn.jalleTor

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface RechargeApi {

    @FormUrlEncoded
    @POST("/recharge/changzhou")
    suspend fun recharge(@Field("data") data: String): HttpResponse<String>

}
