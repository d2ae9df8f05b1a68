/*
 * Answers one question, whether the device currently has a connected active network, through the
 * system ConnectivityManager; it keeps no state.
 */
package com.selraren.nature.utilidades;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Conexion {

	/**
	 * Devuelve true cuando la red activa esta conectada.
	 */
	public static boolean getInternetState(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo is null when there is no active network; the tests set it to null
		// to simulate being offline, and the method then returns false.
		return red != null && red.isConnected();
	}
}
