package unnamed

/**
 * Reply of the server as Retrofit reads it: code (0 = success), success, msg and the data.
 */
class JsonBean<T> {
    var code: Int? = null
    var success: Boolean? = null
    var msg: String? = null
    var data: T? = null
}
