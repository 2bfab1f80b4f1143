/*
 * Builds and caches one Retrofit instance per base URL. Each instance has an RxJava 2 call
 * adapter, a Gson converter that reads dates as millisecond timestamps, and an OkHttp client with
 * two interceptors. Callers get a client through getInstance.
 */
package unnamed

import android.content.Context
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializer
import com.wellelia.irita.service.conf.HostUrl
import java.util.Date
import java.util.HashMap
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class RetrofitClient {

    /**
     * Set in getInstance before the instance is cached or returned, so reading it never hits an
     * uninitialized lateinit.
     */
    lateinit var client: Retrofit


    companion object {

        /**
         * 保存当前的实例
         */
        private val CLIENT_MAP = HashMap<String, RetrofitClient>()


        /**
         * Default cache key for getInstance. Changing it affects only later calls that omit
         * baseUrl, and clients already cached keep their old key.
         */
        var BASE_API_URL = HostUrl.API_URL

        var BASE_IMG_URL= ""

        var BASE_WEB_URL = ""


        /**
         * Synchronized so that two threads asking for the same URL cannot both build and store a
         * client.
         */
        @Synchronized
        @JvmOverloads
        fun getInstance(context: Context, baseUrl: String = BASE_API_URL): RetrofitClient {
            var retrofitClient: RetrofitClient? = CLIENT_MAP[baseUrl]
            if (retrofitClient == null) {
                retrofitClient = RetrofitClient()
                val okHttpClient =
                    OkHttpClient.Builder().apply {
                        // OkHttp runs application interceptors in the order they were added.
                        addInterceptor(DynamicTimeoutInterceptor())
                        addInterceptor(HttpExceptionInterceptor())
                    }
                // A numeric date field such as 1000 becomes one second after the epoch.
                val gsonBuilder = GsonBuilder()
                // 日期以毫秒时间戳解析
                gsonBuilder.registerTypeAdapter(
                    Date::class.java, JsonDeserializer<Date> { json, typeOfT, context ->
                        Date(json.asJsonPrimitive.asLong)
                    })


                val gson = gsonBuilder.create()
                //填充配置
                val builder = Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .client(okHttpClient .build())
                    .build()
                retrofitClient.client = builder
                // The key is the exact string, so URLs that differ only by a trailing slash get
                // separate clients.
                CLIENT_MAP[baseUrl] = retrofitClient
            }
            return retrofitClient
        }
    }


}
