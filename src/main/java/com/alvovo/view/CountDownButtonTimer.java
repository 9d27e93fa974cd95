/*
 * CountDownTimer subclass that drives one Button's enabled state and label.
 */
package com.alvovo.view;

import android.os.CountDownTimer;
import android.widget.Button;

/**
 * 获取验证码按钮倒计时：计时中按钮不可点并显示剩余秒数，结束后恢复可点并显示 finishTextId 的文字。
 */
public class CountDownButtonTimer extends CountDownTimer {
	private final Button button;
	private final int finishTextId;

	public CountDownButtonTimer(long millisInFuture, long countDownInterval, Button button, int finishTextId) {
		super(millisInFuture, countDownInterval);
		this.button = button;
		this.finishTextId = finishTextId;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		button.setEnabled(false);
		// Integer division truncates: with 59,800 ms left the label shows 59, one less than the
		// seconds still to run.
		button.setText(millisUntilFinished / 1000 + "秒");
	}

	@Override
	public void onFinish() {
		button.setEnabled(true);
		button.setText(finishTextId);
	}
}
