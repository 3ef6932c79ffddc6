/*
 * Lets the diagnosis field suggest completions for each disease separately, by telling
 * MultiAutoCompleteTextView where the disease under the cursor starts and ends and how to close a
 * chosen one.
 */
package com.talvira.health.medicalrecord.view.diagnose

import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.widget.MultiAutoCompleteTextView

/**
 * Splits the diagnosis text into diseases at commas (either width), enumeration commas and spaces,
 * so each disease gets its own suggestions; a picked suggestion is closed with "，".
 */
class DiagnoseTokenizer : MultiAutoCompleteTextView.Tokenizer {

    private fun isSeparator(c: Char) = c == ',' || c == '，' || c == '、' || c == ' '

    /**
     * Walks back to just after the nearest separator. For "flu, cou" with the cursor at 8, it
     * stops at 5, so the token is "cou".
     */
    override fun findTokenStart(text: CharSequence, cursor: Int): Int {
        var i = cursor
        while (i > 0 && !isSeparator(text[i - 1])) {
            i--
        }
        while (i < cursor && text[i] == ' ') {
            i++
        }
        return i
    }

    override fun findTokenEnd(text: CharSequence, cursor: Int): Int {
        var i = cursor
        while (i < text.length) {
            if (isSeparator(text[i])) return i
            i++
        }
        return text.length
    }

    /**
     * Trailing spaces are skipped only for the check. "flu," is returned unchanged, while "flu"
     * becomes "flu，".
     */
    override fun terminateToken(text: CharSequence): CharSequence {
        var i = text.length
        while (i > 0 && text[i - 1] == ' ') {
            i--
        }
        if (i > 0 && isSeparator(text[i - 1])) {
            return text
        }
        // Spans of styled text are copied onto the longer copy.
        return if (text is Spanned) {
            val sp = SpannableString("$text，")
            TextUtils.copySpansFrom(text, 0, text.length, Any::class.java, sp, 0)
            sp
        } else {
            "$text，"
        }
    }
}
