/*
 * Helpers shared by the Robolectric tests. servicioWeb starts the stub web service once per JVM
 * and publishes its address in "nature.servidor". primeraCarga runs AInicio's first download and
 * returns the Intent it starts. esperar and esperarActividad alternate main-looper idling with
 * real sleeps so background threads can finish. tocarMenu, nombres, cursorAbierto and muestra then
 * reach into menus, list rows and visible texts.
 */
package com.selraren.nature;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.os.Looper;
import android.support.v4.widget.CursorAdapter;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;
import com.selraren.nature.main.AInicio;
import com.selraren.nature.main.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

import servicioweb.ServicioWeb;

/** Lo que comparten las pruebas: el servicio web de reemplazo, la primera carga, menus y vistas. */
public final class Pruebas {

	/**
	 * Static, so one server is shared by every test in the JVM; it is started once and never
	 * stopped.
	 */
	private static HttpServer servidor;

	private Pruebas() {
	}

	/** Arranca una vez el servicio web de reemplazo y le apunta nature.servidor. */
	public static void servicioWeb() throws IOException {
		if (servidor == null) {
			// Port 0 lets the OS choose a free port, and the port actually bound is read back for
			// the property.
			servidor = ServicioWeb.iniciar(0, new File("stubs/servicioweb"));
			System.setProperty("nature.servidor", "127.0.0.1:" + servidor.getAddress().getPort());
		}
	}

	/** Entrar en AInicio con la base vacia, como la primera vez: devuelve el Intent que abre. */
	public static Intent primeraCarga() throws IOException {
		// Assumes the database is empty, so Entrar takes the download path and the returned Intent
		// is the one AInicio starts afterwards.
		servicioWeb();
		AInicio inicio = Robolectric.buildActivity(AInicio.class).setup().get();
		inicio.findViewById(R.id.btnEntrar).performClick();
		return esperarActividad(inicio);
	}

	/** Corre el hilo principal hasta que la actividad abre otra (5 s como mucho). */
	public static Intent esperarActividad(Activity activity) {
		Intent siguiente = null;
		// 100 rounds of about 50 ms give roughly 5 s; returns null if nothing was started.
		// getNextStartedActivity consumes the Intent, so a later call will not see the same one.
		for (int i = 0; i < 100 && siguiente == null; i++) {
			siguiente = shadowOf(activity).getNextStartedActivity();
			esperar(50);
		}
		return siguiente;
	}

	/** Corre lo pendiente del hilo principal y deja trabajar a los hilos de fondo. */
	public static void esperar(long milisegundos) {
		// The first idle runs posted main-thread work such as starting a background task; the
		// sleep lets it run; the second idle delivers what it posted back to the main thread.
		shadowOf(Looper.getMainLooper()).idle();
		try {
			Thread.sleep(milisegundos);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Toca el elemento del menu de opciones con ese titulo, como la barra de accion. */
	public static MenuItem tocarMenu(final Activity activity, String titulo) {
		// Builds the options menu the way the action bar would: onCreatePanelMenu fills it through
		// the activity's onCreateOptionsMenu, and the callback routes a selection to
		// onMenuItemSelected.
		MenuBuilder menu = new MenuBuilder(activity);
		menu.setCallback(new MenuBuilder.Callback() {
			@Override
			public boolean onMenuItemSelected(MenuBuilder m, MenuItem item) {
				return activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, item);
			}

			@Override
			public void onMenuModeChange(MenuBuilder m) {
			}
		});
		activity.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		activity.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu);
		for (int i = 0; i < menu.size(); i++) {
			// Hidden items are skipped and the first visible item with an exact title match is
			// performed.
			if (menu.getItem(i).isVisible() && titulo.contentEquals(menu.getItem(i).getTitle())) {
				menu.performItemAction(menu.getItem(i), 0);
				// Idles so work posted by the item runs before returning; tests use the returned
				// item to reach its action view, such as the Buscar field.
				shadowOf(Looper.getMainLooper()).idle();
				return menu.getItem(i);
			}
		}
		throw new AssertionError("sin elemento de menu " + titulo);
	}

	/** Los nombres (R.id.name) de las filas de la lista. */
	public static List<String> nombres(ListView lista) {
		List<String> nombres = new ArrayList<String>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			// Passing a null convertView builds a fresh row per position; each row must contain an
			// R.id.name TextView, or the cast or getText fails.
			View fila = lista.getAdapter().getView(i, null, lista);
			nombres.add(((TextView) fila.findViewById(R.id.name)).getText().toString());
		}
		return nombres;
	}

	/** El cursor de la lista, que lee de una base todavia abierta. */
	public static Cursor cursorAbierto(ListView lista) {
		// The list adapter must be a support CursorAdapter over a SQLiteCursor, otherwise the cast
		// throws; the assert fails if the cursor's database is closed.
		Cursor cursor = ((CursorAdapter) lista.getAdapter()).getCursor();
		assertTrue(((SQLiteCursor) cursor).getDatabase().isOpen());
		return cursor;
	}

	/**
	 * True cuando una vista visible de la ventana muestra ese texto en los proximos 10 s (un
	 * AppMsg espera a que pase el anterior).
	 */
	public static boolean muestra(Window ventana, String texto) {
		// 20 steps of 500 ms advance the looper clock by 10 s in total, so delayed messages still
		// get to show within the window.
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			if (muestra(ventana.getDecorView(), texto)) {
				return true;
			}
		}
		return false;
	}

	private static boolean muestra(View vista, String texto) {
		// Same depth-first walk as in Arranque.buscar: an invisible view hides its whole subtree.
		if (vista.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (vista instanceof TextView && texto.contentEquals(((TextView) vista).getText())) {
			return true;
		}
		if (vista instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
				if (muestra(((ViewGroup) vista).getChildAt(i), texto)) {
					return true;
				}
			}
		}
		return false;
	}
}
