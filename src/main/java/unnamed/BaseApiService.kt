package unnamed

import io.reactivex.Observable

open class BaseApiService {

    /**
     * The data of a successful reply; any other reply ends the stream with its code and msg.
     */
    fun <T : Any> convert(bean: JsonBean<T>): Observable<T> {
        val data = bean.data
        return if (bean.success != false && (bean.code ?: 0) == 0 && data != null) {
            Observable.just(data)
        } else {
            Observable.error(HttpRespException(bean.code ?: -1, bean.msg))
        }
    }
}
