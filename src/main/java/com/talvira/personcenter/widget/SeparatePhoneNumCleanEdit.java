/*
 * Phone number field that reformats its text while typing with the platform
 * PhoneNumberFormattingTextWatcher, added in each constructor. getPhone gives back the number
 * without the space separators.
 */
package com.talvira.personcenter.widget;

import android.content.Context;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.util.AttributeSet;

import com.talvira.common.widget.CleanEditText;

    public class SeparatePhoneNumCleanEdit extends CleanEditText {

        private final char CUT = ' ';
        public SeparatePhoneNumCleanEdit(Context context) {
            super(context);
            addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        public SeparatePhoneNumCleanEdit(Context context, AttributeSet attrs) {
            super(context, attrs);
            addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        public SeparatePhoneNumCleanEdit(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        }

        public String getPhone() {
            String val = getText().toString();

            if (val != null && !val.isEmpty()) {
                // Only the space character is removed, so 138 0013 8000 becomes 13800138000; any
                // other separator the formatter inserts stays.
                return val.replace(String.valueOf(CUT), "");
            }else{
                return "";
            }
        }
    }
