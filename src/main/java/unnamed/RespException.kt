/*
 * Base failure type that RespHandler passes to onFailure.
 */
package unnamed

/**
 * 请求返回的异常信息
 *
 */
open class RespException(message: String) : Exception() {
    override val message: String = message
}
