/*
 * Forwards the platform dialog show event to every callback in the wrapped MaterialDialog's
 * showListeners, in list order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dialog

import android.content.DialogInterface
import com.afollestad.materialdialogs.MaterialDialog

class DialogShowListener(val dialog: MaterialDialog) : DialogInterface.OnShowListener {

    override fun onShow(dialog: DialogInterface?) {
        MiscUtil.invokeAll(this.dialog.showListeners, this.dialog)
    }
}
