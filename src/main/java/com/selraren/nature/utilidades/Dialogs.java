/*
 * Builds, without showing, the app's alert dialogs. openDialog picks one of two fixed messages
 * under a shared title, and openComprar asks the user to rate the app and opens its store page
 * when the positive button is tapped. Both call create() and then return the builder itself, so
 * the caller can still change it before showing.
 */
package com.selraren.nature.utilidades;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.selraren.nature.main.R;

import org.holoeverywhere.app.AlertDialog;

public class Dialogs {

	public static AlertDialog.Builder openDialog(FragmentActivity fragmentActivity, int titulo){
		AlertDialog.Builder dialogo = new AlertDialog.Builder(fragmentActivity);
		// A titulo of 0 or 1 selects a message; any other value leaves the dialog with only its
		// title.
		if(titulo==0){
			dialogo.setMessage(fragmentActivity.getString(R.string.mensaje_dialogo_molestia));
		}else if(titulo==1){
			dialogo.setMessage(fragmentActivity.getString(R.string.mensaje_dialogo_planta));
		}
		dialogo.setTitle(fragmentActivity.getString(R.string.titulo_dialogo));
		dialogo.create();
		return dialogo;
	}
	
	/**
	 * The activity is final because the anonymous click listener below captures it to start the
	 * store intent.
	 */
	public static AlertDialog.Builder openComprar(final Activity activity){
		AlertDialog.Builder dialogo = new AlertDialog.Builder(activity);
		dialogo.setMessage("Gracias por Descargar Nature.\n Califique nuestra Aplicación Por Favor.");
		dialogo.setTitle(activity.getString(R.string.app_name));
		dialogo.setPositiveButton("Calificar", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The market scheme URI with the app's package id opens its store listing through
				// ACTION_VIEW.
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selraren.nature.main")));

			}
		});

		dialogo.create();
		return dialogo;
	}
}
