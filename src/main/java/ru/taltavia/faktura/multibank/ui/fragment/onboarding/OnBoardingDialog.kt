/*
 * Builds an AlertDialog from four resource ids that newInstance puts into the arguments. The
 * button's callback is handed over by newInstance and kept in a field, not in the arguments. A
 * cancel listener can be set separately and runs when the dialog is cancelled.
 */
package ru.taltavia.faktura.multibank.ui.fragment.onboarding

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

/**
 * A picture, a title, a description and one button, which calls the callback and closes.
 */
class OnBoardingDialog : DialogFragment() {
    interface Callback {
        fun clickButton()
    }

    /**
     * Set only by newInstance; while it is null, the button just closes the dialog.
     */
    private var callback: Callback? = null
    /**
     * The Boolean the listener returns is ignored by onCancel.
     */
    private var canceledListener: (() -> Boolean)? = null

    fun onCanceledListener(listener: () -> Boolean) {
        canceledListener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws unless arguments were set, as newInstance does.
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
                .setIcon(args.getInt(DRAWABLE))
                .setTitle(args.getInt(TITLE))
                .setMessage(args.getInt(DESCRIPTION))
                .setPositiveButton(args.getInt(BUTTON_TEXT)) { _, _ -> callback?.clickButton() }
                .create()
    }

    /**
     * Runs on back press or a touch outside the dialog; a click on the positive button dismisses
     * the dialog without cancelling it, so the listener does not run then.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        canceledListener?.invoke()
    }

    companion object {
        private const val DRAWABLE = "drawable"
        private const val TITLE = "title"
        private const val DESCRIPTION = "description"
        private const val BUTTON_TEXT = "button_text"

        /**
         * Each id is a resource id, read back with getInt in onCreateDialog.
         */
        fun newInstance(drawableRes: Int, titleRes: Int, descriptionRes: Int, buttonTextRes: Int,
                        callback: Callback): OnBoardingDialog {
            val dialog = OnBoardingDialog()
            dialog.arguments = Bundle().apply {
                putInt(DRAWABLE, drawableRes)
                putInt(TITLE, titleRes)
                putInt(DESCRIPTION, descriptionRes)
                putInt(BUTTON_TEXT, buttonTextRes)
            }
            dialog.callback = callback
            return dialog
        }
    }
}
