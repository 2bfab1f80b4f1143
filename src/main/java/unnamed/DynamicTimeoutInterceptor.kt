package unnamed

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Timeouts per request: the optional header "Timeout" (seconds) sets them for that request,
 * otherwise DEFAULT_SECONDS applies. The header is not sent.
 */
class DynamicTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val seconds = request.header(HEADER)?.toIntOrNull() ?: DEFAULT_SECONDS
        return chain.withConnectTimeout(seconds, TimeUnit.SECONDS)
            .withReadTimeout(seconds, TimeUnit.SECONDS)
            .withWriteTimeout(seconds, TimeUnit.SECONDS)
            .proceed(request.newBuilder().removeHeader(HEADER).build())
    }

    companion object {
        const val HEADER = "Timeout"
        const val DEFAULT_SECONDS = 15
    }
}
