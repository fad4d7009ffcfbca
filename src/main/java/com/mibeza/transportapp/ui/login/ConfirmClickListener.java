/*
 * Adapts a no-argument function to a click listener that calls the stored function on every click
 * and ignores the clicked view.
 */
package com.mibeza.transportapp.ui.login;

import android.view.View;

import kotlin.jvm.functions.Function0;

final class ConfirmClickListener implements View.OnClickListener {
   final Function0 onConfirm;

   ConfirmClickListener(Function0 onConfirm) {
      this.onConfirm = onConfirm;
   }

   @Override
   public final void onClick(View it) {
      this.onConfirm.invoke();
   }
}
