/*
 * Models an operation's outcome as a success carrying typed data, or as error, in-progress or
 * failure states with optional messages, the failure also holding a return code.
 */
package com.ixvino.recon.data

sealed class Result<out T: Any?> {

    data class Success<out T : Any> (val data: T) : Result<T>()
    data class Error(var exceptionMessage: String? = null) : Result<Nothing>()
    data class InProgress(val inProgress: String? = null) : Result<Nothing>()
    data class Failure(val returnCode: Int, val failureMessage: String? = null) : Result<Nothing>()

    /**
     * Prints the payload or message; a null message prints as the text null.
     */
    override fun toString(): String {
        return when (this) {
            is Success<*> -> data.toString()
            is Error -> exceptionMessage.toString()
            is InProgress -> inProgress.toString()
            is Failure -> failureMessage.toString()
            else -> ""
        }
    }
}
