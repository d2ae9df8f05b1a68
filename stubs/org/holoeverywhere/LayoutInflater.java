/*
 * Stand-in for HoloEverywhere's LayoutInflater (its sources do not compile against SDK 35):
 * only from(Context), handing on to the platform's own inflater.
 */
package org.holoeverywhere;

import android.content.Context;

public final class LayoutInflater {

	private LayoutInflater() {
	}

	public static android.view.LayoutInflater from(Context context) {
		return android.view.LayoutInflater.from(context);
	}
}
