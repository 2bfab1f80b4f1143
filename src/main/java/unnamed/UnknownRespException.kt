package unnamed

/**
 * 未知异常
 *
 */
class UnknownRespException(msg:String?) : RespException(msg?:"")
