/*
 * Tests for AFavoritos. Each test starts from a fresh first load, marks Gripe, Gastritis and
 * Valeriana as favorites straight in the database, and opens AFavoritos from the Intent that
 * APrincipal's Favoritos item starts. The tests cover the two filtered lists, removing a favorite
 * with the star, opening a row's detail, the Buscar filter, the Vaciar confirmation, and reloading
 * after a restart.
 */
package com.selraren.nature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.widget.EditText;
import android.widget.ListView;

import com.selraren.nature.Pruebas;
import com.selraren.nature.querys.FavoritoQuery;

import java.util.Arrays;
import java.util.Collections;

import org.holoeverywhere.app.AlertDialog;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AFavoritosTest {

	private ActivityController<AFavoritos> controlador;
	private AFavoritos favoritos;
	/**
	 * Kept as a field so the tests can read and change favorite states directly while the screen
	 * is open.
	 */
	private FavoritoQuery fq;

	/** Primera carga, Gripe, Gastritis y Valeriana en favoritos, y AFavoritos desde el menu de APrincipal. */
	@Before
	public void abrir() throws Exception {
		APrincipal principal = Robolectric.buildActivity(APrincipal.class, Pruebas.primeraCarga()).setup().get();
		fq = new FavoritoQuery(principal);
		fq.open();
		// Judging by the lists asserted below, a third argument of 0 selects a molestia and 1 a
		// planta: codes 1 and 3 give Gripe and Gastritis, and code 3 with 1 gives Valeriana.
		fq.updateStateFavoritos(1, 1, 0);
		fq.updateStateFavoritos(1, 3, 0);
		fq.updateStateFavoritos(1, 3, 1);
		fq.close();
		Pruebas.tocarMenu(principal, "Favoritos");
		// Builds AFavoritos from the Intent that the menu item actually started, so it gets the
		// same extras the app passes.
		controlador = Robolectric.buildActivity(AFavoritos.class, shadowOf(principal).getNextStartedActivity()).setup().visible();
		favoritos = controlador.get();
	}

	/**
	 * Page 0 is the molestias list and page 1 the plantas list; the tag follows
	 * FragmentPagerAdapter's "android:switcher:<pager id>:<position>" naming.
	 */
	private ListView lista(int pagina) {
		return ((ListFragment) favoritos.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + pagina)).getListView();
	}

	@Test
	public void listaSoloLosFavoritosYLaEstrellaLosQuita() {
		assertEquals("MOLESTIAS", favoritos.getSupportActionBar().getTabAt(0).getText().toString());
		assertEquals("PLANTAS", favoritos.getSupportActionBar().getTabAt(1).getText().toString());
		// Rows come in code order: Gripe is code 1 and Gastritis code 3.
		assertEquals(Arrays.asList("Gripe", "Gastritis"), Pruebas.nombres(lista(0)));
		assertEquals(Arrays.asList("Valeriana"), Pruebas.nombres(lista(1)));

		// Tapping the star on row 0 removes Gripe. The list must drop it at once with its cursor
		// still open, and the stored state must go back to 0.
		lista(0).getAdapter().getView(0, null, lista(0)).findViewById(R.id.imgFavorito).performClick();
		assertTrue(Pruebas.muestra(favoritos.getWindow(), "'Gripe' Se Removio de Favoritos."));
		assertEquals(Arrays.asList("Gastritis"), Pruebas.nombres(lista(0)));
		Pruebas.cursorAbierto(lista(0));
		fq.open();
		assertEquals(0, fq.getState(1, "favoritosxmolestia"));
		fq.close();
	}

	@Test
	public void filaAbreSuDetalleYBuscarFiltra() {
		// Row 1 is Gastritis, so the detail Intent carries codigo 3; on the plantas tab, row 0 is
		// Valeriana, also code 3.
		lista(0).performItemClick(null, 1, lista(0).getAdapter().getItemId(1));
		Intent detalle = shadowOf(favoritos).getNextStartedActivity();
		assertEquals(AContenidoRemedios.class.getName(), detalle.getComponent().getClassName());
		assertEquals(3, detalle.getIntExtra("codigo", 0));

		favoritos.getSupportActionBar().selectTab(favoritos.getSupportActionBar().getTabAt(1));
		lista(1).performItemClick(null, 0, lista(1).getAdapter().getItemId(0));
		detalle = shadowOf(favoritos).getNextStartedActivity();
		assertEquals(AContenidoPlantas.class.getName(), detalle.getComponent().getClassName());
		assertEquals(3, detalle.getIntExtra("codigo", 0));

		EditText buscar = (EditText) Pruebas.tocarMenu(favoritos, "Buscar").getActionView().findViewById(R.id.layout_titulo);
		// "eu" yields Eucalipto, which is not a favorite, so on this screen the filter lists
		// matching plantas beyond the favorites.
		buscar.setText("eu");
		Pruebas.esperar(0);
		assertEquals(Arrays.asList("Eucalipto"), Pruebas.nombres(lista(1)));
		Pruebas.cursorAbierto(lista(1));
	}

	@Test
	public void vaciarPreguntaYCancelarLosDeja() {
		// Cancelling keeps both molestias. Confirming empties only the molestias list, the tab
		// that is selected, while Valeriana stays in the plantas list.
		Pruebas.tocarMenu(favoritos, "Vaciar");
		AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(Pruebas.muestra(dialogo.getWindow(), favoritos.getString(R.string.mensaje_dialogo_molestia)));
		dialogo.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		Pruebas.esperar(0);
		assertEquals(2, lista(0).getAdapter().getCount());

		Pruebas.tocarMenu(favoritos, "Vaciar");
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pruebas.esperar(0);
		assertEquals(Collections.emptyList(), Pruebas.nombres(lista(0)));
		assertEquals(Arrays.asList("Valeriana"), Pruebas.nombres(lista(1)));
	}

	@Test
	public void inicioVuelveAPrincipalYAlVolverRecarga() {
		// The home button must start APrincipal.
		shadowOf(favoritos).clickMenuItem(android.R.id.home);
		assertEquals(APrincipal.class.getName(), shadowOf(favoritos).getNextStartedActivity().getComponent().getClassName());

		fq.open();
		fq.updateStateFavoritos(1, 4, 0);
		fq.close();
		// Code 4 is marked while the activity is stopped; the restart cycle must reload the list
		// so that Dolor de cabeza appears last.
		controlador.pause().stop().restart().start().resume();
		assertEquals(Arrays.asList("Gripe", "Gastritis", "Dolor de cabeza"), Pruebas.nombres(lista(0)));
	}
}
