package common.ie

/**
 * Reports whether an operation succeeded, with a message.
 */
interface SimpleResultCallback {
    fun onResult(succeed: Boolean, msg: String)
}
