/*
 * Keeps feedback text within 255 characters. beforeTextChanged stores the current text, and
 * afterTextChanged updates the "n/255" counter. When the text is longer than 255 characters, it
 * warns and deletes the overflow just before the cursor, then moves the cursor to the end.
 */
package com.tallara.jsh.gui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Toast;

class FeedbackTextWatcher implements TextWatcher{

	private CharSequence temp;//监听前的文本
	private int selectionStart;//光标开始位置
	private int selectionEnd;//光标结束位置
	
	final FeedbackActivity activity;
	
	FeedbackTextWatcher(FeedbackActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		temp = s;
	}

	@Override
	public void afterTextChanged(Editable s) {
		selectionStart = activity.contentEdit.getSelectionStart();
		selectionEnd = activity.contentEdit.getSelectionEnd();
		activity.contentCountView.setText(temp.length() + "/255");
		if (temp.length() > 255) {
			Toast.makeText(activity, "你输入的字数已经超过了限制！", Toast.LENGTH_SHORT).show();
			// 删除多余输入的字（不会显示出来）
			s.delete(selectionStart - (temp.length() - 255), selectionEnd);
			activity.contentEdit.setText(s);
			activity.contentEdit.setSelection(activity.contentEdit.getText().length());
		}
		
	}

}
