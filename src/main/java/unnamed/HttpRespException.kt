package unnamed

/**
 * An HTTP error status, or a reply that is not a success.
 */
class HttpRespException(val code: Int, msg: String?) : RespException(msg ?: "")
