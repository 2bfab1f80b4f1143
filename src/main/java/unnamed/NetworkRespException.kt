package unnamed

/**
 * 网络连接异常
 *
 */
class NetworkRespException(msg:String?) : RespException(msg?:"")
