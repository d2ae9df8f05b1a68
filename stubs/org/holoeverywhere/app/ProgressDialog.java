/*
 * Stand-in for HoloEverywhere's ProgressDialog (its sources do not compile against SDK 35):
 * the platform's own ProgressDialog under the library's name.
 */
package org.holoeverywhere.app;

import android.content.Context;

public class ProgressDialog extends android.app.ProgressDialog {

	public ProgressDialog(Context context) {
		super(context);
	}
}
