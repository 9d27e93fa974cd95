package cn.jalleTor.load

/**
 * Lifecycle of a single load, ending in either SUCCESS or FAILURE.
 */
enum class Status {
    //加载中
    LOADING,
    //成功
    SUCCESS,
    //失败
    FAILURE
}
