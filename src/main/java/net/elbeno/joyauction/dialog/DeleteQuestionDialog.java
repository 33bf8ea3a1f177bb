/*
 * Builds a dialog with no title bar, a dimmed backdrop and a transparent window background that
 * shows the dialog_delete_question layout; tapping outside it, the cancel button or the OK button
 * all just dismiss it.
 */
package net.elbeno.joyauction.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import net.elbeno.joyauction.R;

public class DeleteQuestionDialog extends Dialog {
	Context mContext;

	public DeleteQuestionDialog(Context context) {
		super(context, R.style.NightyPercentDialog);
		mContext = context;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Dims whatever is behind the dialog to 70 percent; dimAmount runs from 0 for no dimming
		// to 1 for solid black.
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();    
		params.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		params.dimAmount = 0.7f;
		getWindow().setAttributes(params);
		// A transparent window background lets the layout draw its own edges instead of the
		// theme's frame.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		// requestWindowFeature has to come before setContentView, or the framework throws once
		// content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCanceledOnTouchOutside(true);
		setContentView(R.layout.dialog_delete_question);
		
		findViewById(R.id.main_delete_question_dialog_cancel_button).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		findViewById(R.id.main_delete_question_dialog_ok_button).setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	
	private android.view.View.OnClickListener ComfirmListener = new android.view.View.OnClickListener() {
		@Override
		public void onClick(View v) {
			dismiss();
		}
	};


}
