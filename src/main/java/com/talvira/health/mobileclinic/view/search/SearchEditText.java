/*
 * A search bar that inflates a layout holding a ClearEditText and a search button. It forwards
 * three paths to one OnSearchActionListener. Every text change, whether typed, set in code or
 * cleared by the icon, sends onSearchTextChanged. A button click or the keyboard's search action
 * sends onSearchAction with the current text and then hides the soft keyboard. Events raised while
 * no listener is set are dropped.
 */
package com.talvira.health.mobileclinic.view.search;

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

import com.talvira.health.mobileclinic.R;

/**
 * 搜索框
 * 可通过输入的内容进行搜索
 */
public class SearchEditText extends FrameLayout implements View.OnFocusChangeListener, View.OnClickListener,
        TextView.OnEditorActionListener {

    private ClearEditText editText;
    private TextView searchButton;

    /**
     * 搜索监听器
     */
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
        // attachToRoot is true, so the inflated views become children of this FrameLayout and
        // findViewById below can reach them.
        LayoutInflater.from(getContext()).inflate(R.layout.mc_layout_search_edit_text, this, true);
        // In the layout editor preview the children are not looked up, so editText stays null
        // there. getText, setText and setHint need a real run.
        if (!isInEditMode()) {
            editText = (ClearEditText) findViewById(R.id.edit_query);
            searchButton = (TextView) findViewById(R.id.btn_search);
            editText.setOnFocusChangeListener(this);
            searchButton.setOnClickListener(this);
            editText.setOnEditorActionListener(this);
            /*搜索数据过滤*/
            editText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Fires after every change, including setText and the clear icon's empty text,
                    // so the listener also sees "" when the box is cleared.
                    if(onSearchActionListener != null){
                        onSearchActionListener.onSearchTextChanged(editText.getText().toString());
                    }
                }
            });
        }
    }

    /**
     * Registered on the edit text but does nothing, so focus changes have no effect.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {

    }

    @Override
    public void onClick(View v) {
        if (onSearchActionListener != null) {
            onSearchActionListener.onSearchAction(editText.getText().toString());
        }
        // Uses the button's window token. The keyboard is hidden even when no listener is set.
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
        // With no listener this returns false, so the editor handles the action itself and the
        // keyboard stays open.
        if (onSearchActionListener != null) {
            // Other actions, such as Done, run no search. They still hide the keyboard and are
            // consumed while a listener is set.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchActionListener.onSearchAction(editText.getText().toString());
            }
            hideKeyboard(v.getWindowToken());
            return true;
        }
        return false;
    }

    /**
     * 隐藏软件盘
     *
     * @param windowToken 窗口令牌
     */
    private void hideKeyboard(IBinder windowToken) {
        // A detached view has no window token, and then nothing is hidden.
        if (windowToken != null) {
            InputMethodManager manager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // HIDE_NOT_ALWAYS leaves the keyboard open if the user had explicitly forced it open.
            manager.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 返回EditText
     */
    public ClearEditText getEditText() {
        return editText;
    }

    /**
     * 设置Hint
     *
     * @param hint 提示文字
     */
    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Setting text also triggers the watcher, so onSearchTextChanged fires for text set in code
     * too.
     */
    public void setText(String text) {
        editText.setText(text);
    }

    /******************************
     * 监听
     *************************************/

    public interface OnSearchActionListener {
        /**
         * 点击搜索按钮或输入法搜索键时调用
         *
         * @param text 输入的内容
         */
        void onSearchAction(String text);

        /**
         * 实时搜索的监听
         * @param text 输入的内容
         */
        void onSearchTextChanged(String text);

    }
}
