/*
 * Drives the app under Robolectric and prints what each screen shows. It starts the manifest's
 * launcher activity and prints the visible texts of its window and of any dialog still showing.
 * Then, for each entry of "toques", it finds a visible view with exactly that text and taps it,
 * falling back to an options menu item when no view matches. After each tap it waits for a started
 * activity and opens it if the Intent names a component. Only the current activity is carried from
 * step to step; the dialog is looked up again from ShadowDialog each time.
 */
package com.selraren.nature.ejemplo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selraren.nature.Pruebas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Host of the app here (Robolectric stands in for the device): starts the manifest's launcher
 * activity and prints what its screen shows. The property "toques" lists, comma separated, the
 * texts to tap one after another (a button, a list row, a dialog button, or an options menu item
 * by its title); after each the screen it leads to is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {

	@Test
	public void arrancar() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Activity actual = abrir(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		mostrar(actual);
		// An unset property splits into a single empty string, which is skipped, and "a,,b" skips
		// only the middle entry.
		for (String toque : System.getProperty("toques", "").split(",")) {
			if (toque.isEmpty()) {
				continue;
			}
			System.out.println("> toque: " + toque);
			tocar(actual, toque);
			// Waits up to about 5 s; null means nothing was started, so the run stays on the
			// current activity.
			Intent siguiente = Pruebas.esperarActividad(actual);
			// An Intent without a component, such as an implicit view action, cannot be built
			// here, so it is only printed and the screen does not change.
			if (siguiente != null && siguiente.getComponent() != null) {
				actual = abrir(siguiente);
			} else if (siguiente != null) {
				System.out.println("  (intent enviado: " + siguiente + " " + siguiente.getExtras() + ")");
			}
			mostrar(actual);
		}
	}

	private static Activity abrir(Intent intent) throws ClassNotFoundException {
		// The caller must pass an Intent with a component; asSubclass throws ClassCastException if
		// the named class is not an Activity.
		Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(clase, intent).setup().visible().get();
	}

	private static Dialog dialogo() {
		Dialog dialogo = ShadowDialog.getLatestDialog();
		// A dismissed dialog is still the latest one, so the isShowing check keeps taps and
		// printing on the activity window once it closes.
		return dialogo != null && dialogo.isShowing() ? dialogo : null;
	}

	private static void tocar(Activity activity, String texto) {
		// While a dialog shows, only its window is searched, so text on the activity behind it is
		// not found and falls through to the menu lookup.
		View vista = buscar(dialogo() != null ? dialogo().getWindow().getDecorView() : activity.getWindow().getDecorView(), texto);
		if (vista == null) {
			// tocarMenu throws AssertionError when no visible item has this title, which ends the
			// run.
			Pruebas.tocarMenu(activity, texto);
			return;
		}
		// Walks up from the matched text until one ancestor sits directly in an AdapterView; that
		// ancestor is the row, and performItemClick fires the list's item listener with the row's
		// position and id.
		for (View hijo = vista; hijo.getParent() instanceof View; hijo = (View) hijo.getParent()) {
			if (hijo.getParent() instanceof AdapterView) {
				AdapterView<?> lista = (AdapterView<?>) hijo.getParent();
				int posicion = lista.getPositionForView(hijo);
				lista.performItemClick(hijo, posicion, lista.getItemIdAtPosition(posicion));
				return;
			}
		}
		// Outside any list the matched view itself is clicked; a Button is a TextView, so buttons
		// are found by their label.
		vista.performClick();
	}

	private static void mostrar(Activity activity) {
		System.out.println("== " + activity.getClass().getSimpleName() + ": " + activity.getTitle());
		imprimir(activity.getWindow().getDecorView());
		if (dialogo() != null) {
			System.out.println("-- dialogo:");
			imprimir(dialogo().getWindow().getDecorView());
		}
	}

	private static void imprimir(View vista) {
		// A view that is not visible hides its whole subtree, since its children are never
		// visited.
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
		// Depth-first in child order, so the first exact match wins; contentEquals also matches
		// Spannable text.
		if (vista.getVisibility() == View.VISIBLE && vista instanceof TextView && texto.contentEquals(((TextView) vista).getText())) {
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
