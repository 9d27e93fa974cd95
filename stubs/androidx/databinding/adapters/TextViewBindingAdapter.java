package androidx.databinding.adapters;

import android.widget.TextView;

/**
 * Stand-in for androidx databinding's TextViewBindingAdapter (not served by any registry): sets
 * the text only when it differs, as the real adapter does.
 */
public class TextViewBindingAdapter {
    public static void setText(TextView view, CharSequence text) {
        CharSequence oldText = view.getText();
        if (text == oldText || (text == null && oldText.length() == 0)) {
            return;
        }
        if (text != null && text.toString().equals(oldText.toString())) {
            return;
        }
        view.setText(text);
    }
}
