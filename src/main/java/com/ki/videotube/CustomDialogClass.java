/*
 * A confirmation dialog tied to one RecentViewActivity: onCreate inflates the dialog layout and
 * makes the dialog the click listener of both buttons, and onClick calls the activity's clearNow
 * only for the yes button.
 */
package com.ki.videotube;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.torlenia.videotube.R;

/**
 * Asks before the recent view history is cleared. Yes clears it through the activity, No only
 * closes.
 */
public class CustomDialogClass extends Dialog implements View.OnClickListener {

	private RecentViewActivity activity;

	public CustomDialogClass(RecentViewActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog);
		findViewById(R.id.btn_yes).setOnClickListener(this);
		findViewById(R.id.btn_No).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_yes) {
			activity.clearNow();
		}
		// Runs for either button, so after a yes clearNow has already run when the dialog closes.
		dismiss();
	}

}
