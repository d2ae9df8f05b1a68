package com.selraren.nature.ejemplo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Host of the app here (Robolectric stands in for the device): starts the manifest's launcher
 * activity, prints what its screen shows, then taps each view whose text is in the property
 * "toques" (comma separated), follows the activity it opens and prints that screen.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity actual = abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		mostrar(actual);
		for (String toque : System.getProperty("toques", "").split(",")) {
			if (toque.isEmpty()) {
				continue;
			}
			System.out.println("> toque: " + toque);
			buscar(actual.getWindow().getDecorView(), toque).performClick();
			Intent siguiente = null;
			for (int i = 0; i < 200 && siguiente == null; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				siguiente = shadowOf(actual).getNextStartedActivity();
				Thread.sleep(50);
			}
			shadowOf(Looper.getMainLooper()).idle();
			if (siguiente != null) {
				actual = abrir(siguiente);
			}
			mostrar(actual);
		}
	}

	private static Activity abrir(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().visible().get();
	}

	private static void mostrar(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		imprimir(activity.getWindow().getDecorView());
		Dialog dialogo = ShadowDialog.getLatestDialog();
		if (dialogo != null && dialogo.isShowing()) {
			System.out.println("-- dialogo:");
			imprimir(dialogo.getWindow().getDecorView());
		}
	}

	private static void imprimir(View vista) {
		if (vista.getVisibility() != View.VISIBLE) {
			return;
		}
		if (vista instanceof TextView && ((TextView) vista).getText().length() > 0) {
			System.out.println("  " + vista.getClass().getSimpleName() + ": " + ((TextView) vista).getText());
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				imprimir(((ViewGroup) vista).getChildAt(i));
			}
		}
	}

	private static View buscar(View vista, String texto) {
		if (vista instanceof TextView && texto.contentEquals(((TextView) vista).getText())) {
			return vista;
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				View hallada = buscar(((ViewGroup) vista).getChildAt(i), texto);
				if (hallada != null) {
					return hallada;
				}
			}
		}
		return null;
	}
}
