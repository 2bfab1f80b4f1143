/*
 * Turns an RxJava observer into success, failure and finish callbacks. Each error is mapped to a
 * RespException subtype, and both errors and normal completion end in onFinish.
 */
package unnamed

import io.reactivex.observers.DisposableObserver
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import retrofit2.HttpException

/**
 * 请求结果回调
 *
 */
abstract class RespHandler<T> : DisposableObserver<T>() {


    override fun onStart() {
        super.onStart()
    }

    open fun onFinish() {

    }

    open fun onSuccess(data: T) {

    }

    /**
     * 错误回调
     */
    open fun onFailure(e:RespException) {

    }

    override fun onNext(data: T) {
        onSuccess(data)
    }

    override fun onError(throwable: Throwable) {
        // ConnectException and UnknownHostException are subclasses of IOException, so all three
        // receive the same network message.
        when (throwable) {
            is ConnectException, is UnknownHostException, is IOException -> onFailure(NetworkRespException("连接错误，请检查您的网络稍后重试。"))
            is HttpException -> {
                val code = throwable.code()
                val s = throwable.message()
                onFailure(HttpRespException(code, s))
            }
            is RespException -> {
                onFailure(throwable)
            }
            else->{
                onFailure(UnknownRespException(throwable.message))
            }
        }
        // RxJava sends no onComplete after onError, so this call makes onFinish run on failure as
        // well.
        onComplete()

    }

    override fun onComplete() {
        onFinish()
    }
}
