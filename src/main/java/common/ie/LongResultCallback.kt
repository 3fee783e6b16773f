package common.ie

/**
 * Reports whether an operation succeeded, with a message.
 */
interface LongResultCallback {
    fun onResult(succeed: Boolean, msg: String)
}
