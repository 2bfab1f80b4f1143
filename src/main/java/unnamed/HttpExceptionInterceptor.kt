package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Turns an HTTP error status into an HttpRespException, so the handler gets the code and text.
 */
class HttpExceptionInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (!response.isSuccessful) {
            val code = response.code()
            val message = response.message()
            response.close()
            throw HttpRespException(code, message)
        }
        return response
    }
}
