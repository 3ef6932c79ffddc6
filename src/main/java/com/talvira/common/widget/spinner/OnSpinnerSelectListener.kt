/*
 * Callback for row clicks; returning true makes JYSpinner dismiss.
 */
package com.talvira.common.widget.spinner

interface OnSpinnerSelectListener {
    fun onSpinnerItemSelected(spinner: JYSpinner, position: Int): Boolean
}
