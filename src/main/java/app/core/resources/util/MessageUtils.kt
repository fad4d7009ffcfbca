package app.core.resources.util

import android.content.Context
import android.widget.Toast

/**
 * Shows the message as a short toast.
 */
fun showMessage(context: Context, message: String) {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
}
