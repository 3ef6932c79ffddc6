/*
 * A search box made of a ClearEditText and a search button, inflated from a layout into this
 * frame. Text edits, the button and the keyboard's search action all go to a single
 * OnSearchActionListener. Each edit reports the whole current text, while the button or the search
 * key reports it as a query and then hides the keyboard. Without a listener, keyboard actions fall
 * back to the field's default handling.
 */
package com.talvira.health.circle.view.main.main.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvira.health.circle.R;

public class SearchEditText extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener,
        TextView.OnEditorActionListener {

    private ClearEditText editText;

    private TextView searchButton;

    private OnSearchActionListener onSearchActionListener;

    public SearchEditText(Context context) {
        super(context);
        install();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        install();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        install();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        install();
    }

    private void install() {
        // attachToRoot set to true makes the inflated views children of this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.cc_layout_search_edit_text, this, true);

        // In layout preview the views are shown but no lookups or listeners are set, so editText
        // stays null there, and the accessors below need it.
        if (!isInEditMode()) {
            editText = (ClearEditText) findViewById(R.id.edit_query);
            searchButton = (TextView) findViewById(R.id.btn_search);
            editText.setOnFocusChangeListener(this);
            searchButton.setOnClickListener(this);
            editText.setOnEditorActionListener(this);
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                    if (onSearchActionListener != null) {
                        // Also fires for changes made in code, including setText and
                        // ClearEditText's clearing, which reports an empty string.
                        onSearchActionListener.onSearchTextChanged(editText.getText().toString());
                    }

                }
            });
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
    }

    @Override
    public void onClick(View v) {
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchAction(editText.getText().toString());
        }

        // The keyboard is hidden even when no listener is set.
        hideKeyboard(v.getWindowToken());
    }

    public OnSearchActionListener getOnSearchActionListener() {
        return onSearchActionListener;
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean result = false;
        if (onSearchActionListener != null) {
            // Once a listener exists, any editor action is consumed, not only search.
            result = true;
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchActionListener.onSearchAction(editText.getText().toString());
            }

            // With a listener set, the keyboard hides for every action, for example done or next.
            hideKeyboard(v.getWindowToken());
        }
        return result;
    }


    private void hideKeyboard(IBinder token) {
        // A view that is not attached to a window has a null token, and then there is nothing to
        // hide.
        if (token != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(token,
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public ClearEditText getEditText() {
        return editText;
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * onSearchAction receives a submitted query, and onSearchTextChanged receives the text after
     * every edit.
     */
    public interface OnSearchActionListener {
        void onSearchAction(String query);

        void onSearchTextChanged(String query);
    }
}
