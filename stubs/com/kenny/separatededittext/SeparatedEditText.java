// Stand-in for SeparatedEditText (not served here): the code entry field, a plain EditText.
package com.kenny.separatededittext;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class SeparatedEditText extends EditText {
    public SeparatedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
