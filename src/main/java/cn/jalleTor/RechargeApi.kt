package cn.jalleTor

import retrofit2.x.e_2
import retrofit2.x.o

interface RechargeApi {

    @e_2
    @o("/recharge/changzhou")
    suspend fun recharge(@retrofit2.x.c_2("data") data: String): HttpResponse<String>

}
