/*
 * A shared click listener whose onClick does nothing on any click.
 */
package com.mibeza.transportapp.ui.tripdetail

import android.view.View

internal object NestedNoOpClickListenerT : View.OnClickListener {
    override fun onClick(v: View?) {
    }
}
