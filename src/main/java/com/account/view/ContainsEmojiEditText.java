/*
 * An EditText that rejects inserted text containing emoji. Each constructor attaches a
 * TextWatcher. beforeTextChanged saves the current text, and onTextChanged checks newly inserted
 * text with containsEmoji. On a hit it shows a toast, restores the saved text and moves the cursor
 * to the end. The suppressChange flag makes the watcher skip the change caused by that restoring
 * setText.
 */
package com.account.view;

import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import cn.dorvoza.util.AppUtil;

public class ContainsEmojiEditText extends EditText {  
	 private Context context;
	 private int lastSelectionEnd;
	 private boolean suppressChange; // 防止setText后onTextChanged再次处理
	 private String  previousText;
    /** 
     * 是否包含emoji表情 
     */  
    public static boolean containsEmoji(String source) {
        // Works per UTF-16 char: emoji outside the Basic Multilingual Plane arrive as surrogate
        // pairs, and surrogates (0xD800 to 0xDFFF) fall outside every range isValidChar accepts,
        // as do most control characters and 0xFFFE and 0xFFFF.
        int len = source.length();  
        for (int i = 0; i < len; i++) {  
            char codePoint = source.charAt(i);  
            if (!isValidChar(codePoint)) {  
                return true;  
            }  
        }  
        return false;  
    }  
  
    private void addEmojiFilter() {
    	this.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				if (!suppressChange) {
					lastSelectionEnd = getSelectionEnd();
					previousText = s.toString();
				}
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (suppressChange) {
					suppressChange = false;
					return;
				}
				if (count >= 2) {//表情符号的字符长度最小为2
					// Only pure insertions are checked: pasting "ab" plus one surrogate-pair emoji
					// gives count 4 and is reverted, while a replacement (before > 0) is not
					// checked.
					if (before == 0) {
						// The inserted text is read from the position where the change
						// starts.
						CharSequence input = s.subSequence(start, start + count);
						if (containsEmoji(input.toString())) {
							// Set before setText, so the nested onTextChanged call clears the flag
							// and returns instead of checking again.
							suppressChange = true;
							AppUtil.showToast(context, "不支持输入Emoji表情符号");
							setText(previousText);
							Editable etable = getText();
							if (etable instanceof Spannable) {
								Selection.setSelection((Spannable) etable, etable.length());
							}
						}
					}
				}
			}
			@Override
			public void afterTextChanged(Editable s) {
				
			}
    		
    		
    	});
    }
    

    
	 private static boolean isValidChar(char codePoint) {
        return (codePoint == 0x0) ||  
                (codePoint == 0x9) ||  
                (codePoint == 0xA) ||  
                (codePoint == 0xD) ||  
                ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||  
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || 
                ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));  
    }  
	 
	 public ContainsEmojiEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		addEmojiFilter();	
	}

	public ContainsEmojiEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context =context;
		addEmojiFilter();
	}
}
