/*
 * Builds the Retrofit client for the recharge endpoint and hands out one shared RechargeApi.
 * createService pairs a fresh OkHttpClient (fixed timeouts, retry on connection failure,
 * HeaderInterceptor on every request) with Gson conversion against the payment base URL.
 * rechargeApi builds that service lazily, once, under a lock, and getApiService returns it. The
 * nested trust manager forwards every check to the platform's default trust manager.
 */
package cn.jalleTor

import cn.jalleTor.interceptor.HeaderInterceptor
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.CoroutineCallAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {

    class TrustAllCertsManager : X509TrustManager {

        /**
         * Built on first use from the default algorithm with a null KeyStore, which loads the
         * system's trusted roots; the first X509 manager in the returned array is used.
         */
        private val platformTrustManager: X509TrustManager by lazy {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            factory.init(null as KeyStore?)
            factory.trustManagers.filterIsInstance<X509TrustManager>().first()
        }

        override fun checkClientTrusted(chain: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(chain: Array<X509Certificate>, authType: String) {
            platformTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return platformTrustManager.acceptedIssuers
        }
    }

    /**
     * callTimeout spans the whole call, connect included, so a connect still pending at 30 s ends
     * there despite the 60 s connect limit.
     */
    private fun createHttpClient(): OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(60, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .callTimeout(30, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(HeaderInterceptor())
        .build()

    private fun <T> createService(cls: Class<T>) = Retrofit.Builder()
        .client(createHttpClient())
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(CoroutineCallAdapterFactory())
        .baseUrl("https://payment.example")
        .build().create(cls)


    /**
     * SYNCHRONIZED makes concurrent first calls to getApiService share one client and service
     * instead of each building its own.
     */
    private val rechargeApi: RechargeApi by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        createService(RechargeApi::class.java)
    }

    private val sslSocketFactory: TlsSocketFactory by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        TlsSocketFactory()
    }

    private val trustManager: TrustAllCertsManager by lazy {
        TrustAllCertsManager()
    }

    fun getApiService(): RechargeApi {
        return rechargeApi
    }

}
