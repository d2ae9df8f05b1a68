package com.selraren.nature.utilidades;

import android.os.Build;

public class VersionOS {
	public static int getVersionSDK(){
		return Build.VERSION.SDK_INT;
	}
	public  static String getNombreVersionSDK(){
		// On release builds CODENAME is "REL", not a version name.
		return Build.VERSION.CODENAME;
	}
}
