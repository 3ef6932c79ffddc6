/*
 * Wraps an inflated search field and search button in a FrameLayout and reports to one
 * OnSearchActionListener. Every text edit goes through onSearchTextChanged, and a button click or
 * the keyboard's search action goes through onSearchAction with the current text. After a click,
 * or any editor action handled while a listener is set, the soft keyboard is hidden. In the layout
 * editor the children are inflated but not looked up, so the fields stay null and no listener is
 * attached.
 */
package com.talvira.personcenter.widget;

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

import com.talvira.common.widget.CleanEditText;
import com.talvira.personcenter.R;

public class SearchEditText extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {
    private CleanEditText editText;
    private TextView searchButton;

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
        // attachToRoot is true, so the inflated views become children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_search_edit_text, this, true);

        if (!isInEditMode()) {
            editText = (CleanEditText) findViewById(R.id.edit_query);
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
                    // Reports the whole current text after each change, including changes made
                    // through setText.
                    if (onSearchActionListener != null) {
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
        // The clicked view's window token is used; it is null when the view is not attached, and
        // hideKeyboard then does nothing.
        IBinder binder = v.getWindowToken();
        hideKeyboard(binder);
    }

    /**
     * Optional; while it is null, edits and clicks report nothing.
     */
    private OnSearchActionListener onSearchActionListener;

    public OnSearchActionListener getOnSearchActionListener() {
        return onSearchActionListener;
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // With a listener set, every editor action hides the keyboard and is consumed, but only
        // IME_ACTION_SEARCH reports a search; with no listener it returns false so the field's
        // default handling runs.
        boolean result = false;
        if (onSearchActionListener != null) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchActionListener.onSearchAction(editText.getText().toString());
            }
            IBinder binder = v.getWindowToken();
            hideKeyboard(binder);

            result = true;
        }

        return result;
    }

    private void hideKeyboard(IBinder binder) {
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves in place a keyboard the user opened explicitly.
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public CleanEditText getEditText() {
        return editText;
    }

    public void setHint(String value) {
        editText.setHint(value);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String text) {
        editText.setText(text);
    }

    /**
     * onSearchAction fires on a submit from the button or the keyboard; onSearchTextChanged fires
     * after every edit.
     */
    public interface OnSearchActionListener {
        void onSearchAction(String query);

        void onSearchTextChanged(String query);
    }
}
