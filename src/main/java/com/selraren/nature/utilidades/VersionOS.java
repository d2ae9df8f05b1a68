/*
 * Reads the running device's Android API level and release name from Build.VERSION.
 */
package com.selraren.nature.utilidades;

import android.os.Build;

public class VersionOS {
	public static int getVersionSDK(){
		return Build.VERSION.SDK_INT;
	}
	public  static String getNombreVersionSDK(){
		return Build.VERSION.RELEASE;
	}
}
