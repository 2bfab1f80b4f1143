package unnamed

/**
 * Reply of the server as Retrofit reads it: code (0 = success), success, msg and the data.
 * Read-only, hence covariant: a JsonBean<Model> serves where a JsonBean<Model?> is expected.
 */
class JsonBean<out T>(
    val code: Int? = null,
    val success: Boolean? = null,
    val msg: String? = null,
    val data: T? = null
)
