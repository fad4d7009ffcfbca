/*
 * Error consumer that only prints the throwable's stack trace and reports nothing further.
 */
package com.mibeza.transportlibrary.network

import io.reactivex.functions.Consumer

object ErrorPrinter : Consumer<Throwable> {

    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }

}
