/*
 * Adapts an EditText's TextWatcher to one lambda. Only onTextChanged is forwarded, with its text,
 * start, before and count arguments in that order. The before and after callbacks do nothing.
 */
package ru.taltavia.faktura.multibank.ext

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

/**
 * Calls onTextChanged on every change of the text.
 */
fun EditText.addTextWatcher(onTextChanged: (CharSequence?, Int, Int, Int) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) =
            onTextChanged(s, start, before, count)

        override fun afterTextChanged(s: Editable?) {}
    })
}
