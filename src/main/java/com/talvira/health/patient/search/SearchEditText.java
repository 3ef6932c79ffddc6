/*
 * A search box that inflates a layout holding a ClearEditText and a search button into this
 * FrameLayout, then forwards user actions to one OnSearchActionListener. Every text change reports
 * the whole current text through onSearchTextChanged. Tapping the button or the keyboard's search
 * key reports the text through onSearchAction and hides the soft keyboard. Child lookup and wiring
 * happen only outside the layout editor, so in edit mode editText stays null and the text
 * accessors cannot be used there.
 */
package com.talvira.health.patient.search;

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

import com.talvira.health.patient.R;

/**
 * 自定义搜索框
 */
public class SearchEditText extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener, TextView.OnEditorActionListener {

    /**
     * Null in the layout editor, because install skips the lookup there.
     */
    private ClearEditText editText;
    private TextView searchButton;
    /**
     * The single optional listener. Every callback checks it for null before using it.
     */
    private OnSearchActionListener onSearchActionListener;

    public SearchEditText(Context context) {
        super(context);
        install();
    }

    public SearchEditText(Context context, AttributeSet attr) {
        super(context, attr);
        install();
    }

    public SearchEditText(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        install();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SearchEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        install();
    }

    private void install() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // With attachToRoot set to true, the inflated views become children of this FrameLayout,
        // so the findViewById calls below search them.
        inflater.inflate(R.layout.p_layout_search_edit_text, this, true);
        // 界面预览无法初始化
        if (!isInEditMode()) {
            // 初始化控件
            editText = (ClearEditText) findViewById(R.id.edit_query);
            searchButton = (TextView) findViewById(R.id.btn_search);
            // 设置点击事件
            editText.setOnFocusChangeListener(this);
            searchButton.setOnClickListener(this);
            editText.setOnEditorActionListener(this);
            // Only afterTextChanged does any work. It fires for typing and for changes made in
            // code, such as setText or the clear tap in ClearEditText, and passes the whole text
            // each time.
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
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

    /**
     * Search button tap: reports the current text if a listener is set, then hides the keyboard in
     * either case, using the button's window token.
     */
    @Override
    public void onClick(View v) {
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchAction(editText.getText().toString());
        }

        hideKeyboard(v.getWindowToken());
    }

    public OnSearchActionListener getOnSearchActionListener() {
        return onSearchActionListener;
    }

    public void setOnSearchActionListener(OnSearchActionListener onSearchActionListener) {
        this.onSearchActionListener = onSearchActionListener;
    }

    /**
     * With a listener set, every editor action hides the keyboard and is consumed by returning
     * true, but only IME_ACTION_SEARCH triggers onSearchAction. For example, a Done action hides
     * the keyboard without searching. Without a listener it returns false and the default editor
     * handling runs.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (onSearchActionListener != null) {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchActionListener.onSearchAction(editText.getText().toString());
            }
            hideKeyboard(v.getWindowToken());
            return true;
        }
        return false;
    }

    private void hideKeyboard(IBinder binder) {
        // The token is null when the view is not attached to a window. HIDE_NOT_ALWAYS leaves a
        // keyboard open if it was shown with the forced flag.
        if (binder != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);// 隐藏键盘
        }
    }


    /**
     * Exposes the inner field so callers can configure it directly. Returns null in edit mode.
     */
    public ClearEditText getEditText() {
        return editText;
    }

    public void setHint(String s) {
        editText.setHint(s);
    }

    public String getText() {
        return editText.getText().toString();
    }

    public void setText(String s) {
        editText.setText(s);
    }

    /**
     * onSearchAction fires on an explicit search, from the button or the keyboard search key.
     * onSearchTextChanged fires after every edit.
     */
    public interface OnSearchActionListener {

        /**
         * 搜索动作
         */
        void onSearchAction(String key);
        void onSearchTextChanged(String key);
    }
}
