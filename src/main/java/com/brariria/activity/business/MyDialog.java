/*
 * Wraps AlertDialog.Builder with chainable setters. The one addition is in the positive button:
 * its wrapper copies the optional text field into the static Edit before calling the caller's
 * listener, so the listener reads the typed text from there. Edit is a single field shared by all
 * dialogs, so it holds the text of whichever dialog with a field was confirmed last.
 */
package com.brariria.activity.business;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

/**
 * Confirmation dialog that can also ask for one line of text. The text typed is left in Edit
 * when the positive button is pressed.
 */
public class MyDialog {
	public static String Edit = "";

	public static class Builder {
		private Context context;
		private AlertDialog.Builder builder;
		private EditText editText;

		public Builder(Context context) {
			this.context = context;
			builder = new AlertDialog.Builder(context);
		}

		public Builder setTitle(String title) {
			builder.setTitle(title);
			return this;
		}

		public Builder setMessage(int message) {
			builder.setMessage(message);
			return this;
		}

		public Builder setEdit(boolean isEdit) {
			// Passing false makes editText null, so the positive button will then leave Edit
			// unchanged.
			editText = isEdit ? new EditText(context) : null;
			builder.setView(editText);
			return this;
		}

		public Builder setPositiveButton(String text, final DialogInterface.OnClickListener listener) {
			builder.setPositiveButton(text, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// editText is read when the button is pressed, not when the listener is set,
					// so setEdit may be called before or after setPositiveButton.
					if (editText != null) {
						Edit = editText.getText().toString();
					}
					listener.onClick(dialog, which);
				}
			});
			return this;
		}

		public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
			builder.setNegativeButton(text, listener);
			return this;
		}

		public AlertDialog create() {
			return builder.create();
		}
	}
}
