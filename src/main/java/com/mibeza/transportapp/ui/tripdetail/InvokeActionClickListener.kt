/*
 * Wraps a Kotlin lambda as a View.OnClickListener that runs it on every click.
 */
package com.mibeza.transportapp.ui.tripdetail

import android.view.View

internal class InvokeActionClickListener(private val action: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        action()
    }
}
