/*
 * Tests for AInicio's Entrar button on its three paths. With an empty database and the stub
 * service, it shows a progress dialog, downloads and stores the data, creates one favorites row
 * per item, and opens APrincipal. Without a network it warns and stores nothing. With data already
 * present it opens APrincipal straight away, with no dialog.
 */
package com.selraren.nature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.widget.Button;

import com.selraren.nature.Pruebas;
import com.selraren.nature.beans.MolestiaDTO;
import com.selraren.nature.database.DatabaseSQLite;
import com.selraren.nature.querys.MolestiaQuery;
import com.selraren.nature.querys.PlantaQuery;
import com.selraren.nature.querys.TratamientoQuery;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AInicioTest {

	@Test
	public void entrarLaPrimeraVezDescargaLosDatosYAbrePrincipal() throws Exception {
		// The stub service must be running before Entrar is tapped, because the download reads the
		// address from "nature.servidor".
		Pruebas.servicioWeb();
		AInicio inicio = Robolectric.buildActivity(AInicio.class).setup().get();
		Button entrar = (Button) inicio.findViewById(R.id.btnEntrar);
		assertEquals("Entrar", entrar.getText().toString());

		entrar.performClick();
		Dialog progreso = ShadowDialog.getLatestDialog();
		assertTrue(progreso.isShowing());
		assertTrue(Pruebas.muestra(progreso.getWindow(), inicio.getString(R.string.mensaje_dialogo_inicio)));

		Intent abierta = Pruebas.esperarActividad(inicio);
		assertEquals(APrincipal.class.getName(), abierta.getComponent().getClassName());
		// Idles once more after the Intent arrives so the dialog's dismissal runs before it is
		// checked.
		Pruebas.esperar(0);
		assertFalse(progreso.isShowing());

		MolestiaQuery mq = new MolestiaQuery(inicio);
		mq.open();
		// The stub data holds 4 molestias, 3 plantas and 4 tratamientos, 2 of them for Gripe; the
		// tratamientos are looked up by molestia name, not by code.
		assertEquals(4, mq.verificarDatosMolestia());
		assertEquals("Gripe", mq.getMolestias(1).getNombreMolestia());
		assertEquals("Fiebre, tos y dolor de cuerpo.", mq.getMolestias(1).getSintomaMolestia());
		mq.close();
		PlantaQuery pq = new PlantaQuery(inicio);
		pq.open();
		assertEquals(3, pq.verificarDatosPlantas());
		assertEquals("Expectorante y antiséptico.", pq.getPlantas(2).getPropiedadPlanta());
		pq.close();
		TratamientoQuery tq = new TratamientoQuery(inicio);
		tq.open();
		assertEquals(4, tq.verificarDatosTratamiento());
		assertEquals(2, tq.getTratamientos("Gripe").size());
		tq.close();

		// Una fila de favoritos por molestia y por planta, con ids 1..n en estado 0
		assertEquals("1:0 2:0 3:0 4:0 ", filas(inicio, "SELECT _id, estadoMolestia FROM favoritosxmolestia"));
		assertEquals("1:0 2:0 3:0 ", filas(inicio, "SELECT _id, estadoPlanta FROM favoritosxplanta"));
	}

	/**
	 * Returns every row as "id:value " with a trailing space, e.g. "1:0 2:0 "; an empty result
	 * gives an empty string.
	 */
	private static String filas(Context context, String sql) {
		Cursor cursor = new DatabaseSQLite(context).getReadableDatabase().rawQuery(sql, null);
		String filas = "";
		while (cursor.moveToNext()) {
			filas += cursor.getInt(0) + ":" + cursor.getInt(1) + " ";
		}
		cursor.close();
		return filas;
	}

	@Test
	public void sinConexionAvisaYNoDescarga() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes Conexion.getInternetState return false.
		shadowOf(cm).setActiveNetworkInfo(null);
		AInicio inicio = Robolectric.buildActivity(AInicio.class).setup().visible().get();

		inicio.findViewById(R.id.btnEntrar).performClick();
		// Gives 200 ms for any background work to show up; the asserts then check the warning,
		// that no activity was started, and that no molestias were stored.
		Pruebas.esperar(200);

		assertTrue(Pruebas.muestra(inicio.getWindow(), "Se Necesita Conneción a Internet"));
		assertNull(shadowOf(inicio).getNextStartedActivity());
		MolestiaQuery mq = new MolestiaQuery(inicio);
		mq.open();
		assertEquals(0, mq.verificarDatosMolestia());
		mq.close();
	}

	@Test
	public void conDatosAbrePrincipalSinDescargar() {
		// No stub server is started here; one stored molestia is enough for Entrar to skip the
		// download, so no request and no progress dialog happen.
		AInicio inicio = Robolectric.buildActivity(AInicio.class).setup().get();
		MolestiaQuery mq = new MolestiaQuery(inicio);
		mq.open();
		mq.addMolestias(new MolestiaDTO(null, "Tos"));
		mq.close();

		inicio.findViewById(R.id.btnEntrar).performClick();

		assertEquals(APrincipal.class.getName(), shadowOf(inicio).getNextStartedActivity().getComponent().getClassName());
		assertNull(ShadowDialog.getLatestDialog());
		mq.open();
		assertEquals(1, mq.verificarDatosMolestia());
		mq.close();
	}
}
