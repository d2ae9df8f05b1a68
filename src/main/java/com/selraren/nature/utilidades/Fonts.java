/*
 * Loads the bundled cartoon-style font from assets and applies it to the given TextView.
 */
package com.selraren.nature.utilidades;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class Fonts {
	public static void setFont(TextView view,Context context){
		Typeface typeFace=Typeface.createFromAsset(context.getAssets(),"fonts/SF_Cartoonist_Hand.ttf");
		view.setTypeface(typeFace);
	}
}
