/*
 * Builds a search field from an inflated layout: a clearable edit text and a search button shown
 * only while text is present. Typing, searching by button or editor action, and clearing are
 * reported through OnSearchBarListener, and the keyboard is hidden on search. Hint and text come
 * from the SearchBar styleable attributes.
 */
package com.talvira.common.widget

import android.content.Context
import android.os.IBinder
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.TextView
import com.talvira.common.R

class SearchBar(context: Context?, attrs: AttributeSet?) : FrameLayout(context, attrs), TextView.OnEditorActionListener {

    var onSearchBarListener: OnSearchBarListener? = null


    /**
     * Resolved on first use, which has to come after the inflate call in init, since the views
     * only exist from then on.
     */
    private val editText by lazy { findViewById<CleanEditText>(R.id.search_edit_text) }
    private val saerchTextView by lazy { findViewById<TextView>(R.id.search_text_view) }
    private val bg by lazy { findViewById<View>(R.id.background) }

    var text: String?
        get() = editText.text.toString()
        set(value) {
            editText.setText(value)
        }

    var hint: String?
        get() = editText.hint.toString()
        set(value) {
            editText.hint = value
        }

    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {

        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            if (TextUtils.isEmpty(editText.text)) {
                saerchTextView.visibility = View.GONE
            } else {
                saerchTextView.visibility = View.VISIBLE
            }
            // Called for every change, including text set through the property; the initial text
            // from attributes reaches no listener because none is set yet during init.
            onSearchBarListener?.onSearchBarTextChanged(editText.text.toString())
        }

    }

    init {
        LayoutInflater.from(context).inflate(R.layout.search_bar_layout, this, true)
        editText.addTextChangedListener(textWatcher)
        editText.setOnEditorActionListener(this)
        saerchTextView.setOnClickListener { view ->
            view.isFocusable = true
            view.isFocusableInTouchMode = true
            view.requestFocus()
            view.requestFocusFromTouch()
            hideKeyboard(editText.windowToken)
            onSearchBarListener?.onSearchBarSearch(editText.text.toString())
        }
        val typedArray = context?.obtainStyledAttributes(attrs, R.styleable.SearchBar)
        typedArray?.run {
            hint = getString(R.styleable.SearchBar_hint)
            this@SearchBar.text = getString(R.styleable.SearchBar_text)
            recycle()
        }
        editText.setOnCleanListener(object : CleanEditText.OnCleanListener {
            override fun onClean() {
                onSearchBarListener?.onSearchBarCancel()
            }

        })
        editText.setOnCleanFocusChangeListener(View.OnFocusChangeListener { v, hasFocus -> bg.isSelected = hasFocus })
    }

    interface OnSearchBarListener {
        fun onSearchBarSearch(text: String)
        fun onSearchBarCancel()
        fun onSearchBarTextChanged(text: String)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        // Any action ID triggers the search, and the keyboard is hidden only when a listener is
        // set; returning false leaves the action unconsumed.
        onSearchBarListener?.run {
            onSearchBarSearch(editText.text.toString())
            hideKeyboard(v?.windowToken)
        }
        return false
    }

    private fun hideKeyboard(token: IBinder?) {
        // A null token, as from a detached view, skips hiding; HIDE_NOT_ALWAYS leaves a keyboard
        // shown with SHOW_FORCED open.
        if (null != token) {
            val manager = context
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS)
        }
    }
}
