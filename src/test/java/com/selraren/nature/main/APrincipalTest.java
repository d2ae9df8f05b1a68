/*
 * Tests for APrincipal after a fresh first load. They check that tabs and pages stay in step, and
 * that the menu opens AFavoritos and a rating dialog whose confirm button starts a market Intent.
 * They also check the full lists, the Buscar filter per tab, that cursors close on destroy, and
 * that the list stars toggle favorites.
 */
package com.selraren.nature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.selraren.nature.Pruebas;
import com.selraren.nature.querys.FavoritoQuery;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class APrincipalTest {

	private ActivityController<APrincipal> controlador;
	private APrincipal principal;

	@Before
	public void abrir() throws Exception {
		// A new first load runs before every test, so each test sees the full stub data with no
		// favorites.
		controlador = Robolectric.buildActivity(APrincipal.class, Pruebas.primeraCarga()).setup().visible();
		principal = controlador.get();
	}

	/**
	 * The fragment is looked up by the tag that FragmentPagerAdapter gives each page: page 0 is
	 * molestias and page 1 plantas.
	 */
	private ListView lista(int pagina) {
		ListFragment fragment = (ListFragment) principal.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + pagina);
		return fragment.getListView();
	}

	@Test
	public void pestanasYPaginasVanJuntas() {
		ViewPager pager = (ViewPager) principal.findViewById(R.id.pager);
		assertEquals(2, principal.getSupportActionBar().getTabCount());
		assertEquals("MOLESTIAS", principal.getSupportActionBar().getTabAt(0).getText().toString());
		assertEquals("PLANTAS", principal.getSupportActionBar().getTabAt(1).getText().toString());

		// Selecting a tab moves the pager, and moving the pager selects the tab.
		principal.getSupportActionBar().selectTab(principal.getSupportActionBar().getTabAt(1));
		assertEquals(1, pager.getCurrentItem());
		pager.setCurrentItem(0);
		assertEquals(0, principal.getSupportActionBar().getSelectedNavigationIndex());
	}

	@Test
	public void menuAbreFavoritosYCalificar() {
		Pruebas.tocarMenu(principal, "Favoritos");
		assertEquals(AFavoritos.class.getName(), shadowOf(principal).getNextStartedActivity().getComponent().getClassName());

		Pruebas.tocarMenu(principal, "Calificar");
		AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialogo.isShowing());
		// Confirming the rating dialog must start ACTION_VIEW on the market details URI for the
		// app's package.
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pruebas.esperar(0);
		Intent mercado = shadowOf(principal).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, mercado.getAction());
		assertEquals("market://details?id=com.selraren.nature.main", mercado.getDataString());
	}

	@Test
	public void listasMuestranTodosYBuscarFiltra() {
		// Takes the unfiltered molestias cursor now, so the test can check later that destroying
		// the activity closed it.
		Cursor molestias = Pruebas.cursorAbierto(lista(0));
		assertEquals(Arrays.asList("Gripe", "Insomnio", "Gastritis", "Dolor de cabeza"), Pruebas.nombres(lista(0)));
		assertEquals(Arrays.asList("Manzanilla", "Eucalipto", "Valeriana"), Pruebas.nombres(lista(1)));

		EditText buscar = (EditText) Pruebas.tocarMenu(principal, "Buscar").getActionView().findViewById(R.id.layout_titulo);
		// "ri" keeps Gripe and Gastritis, whose names contain it; clearing the text brings back
		// all 4 rows.
		buscar.setText("ri");
		Pruebas.esperar(0);
		assertEquals(Arrays.asList("Gripe", "Gastritis"), Pruebas.nombres(lista(0)));
		buscar.setText("");
		Pruebas.esperar(0);
		assertEquals(4, lista(0).getAdapter().getCount());

		principal.getSupportActionBar().selectTab(principal.getSupportActionBar().getTabAt(1));
		// The Buscar item is fetched again after switching tabs, because the filter acts on the
		// list of the selected tab; "ale" leaves only Valeriana.
		buscar = (EditText) Pruebas.tocarMenu(principal, "Buscar").getActionView().findViewById(R.id.layout_titulo);
		buscar.setText("ale");
		Pruebas.esperar(0);
		assertEquals(Arrays.asList("Valeriana"), Pruebas.nombres(lista(1)));
		Cursor plantas = Pruebas.cursorAbierto(lista(1));

		// Al cerrar la pantalla las listas sueltan sus cursores.
		controlador.pause().stop().destroy();
		assertTrue(molestias.isClosed());
		assertTrue(plantas.isClosed());
	}

	@Test
	public void estrellaDeLaListaAgregaYQuitaFavorito() {
		FavoritoQuery fq = new FavoritoQuery(principal);
		// Verde marks a non-favorite star and naranja a favorite one; the star's background is a
		// ColorDrawable in either state.
		int naranja = principal.getResources().getColor(R.color.naranja);
		int verde = principal.getResources().getColor(R.color.verde);
		// Row 1 of the molestias list is Insomnio, code 2; each tap flips its state between 0 and
		// 1, recolors the star and shows a message.
		View estrella = lista(0).getAdapter().getView(1, null, lista(0)).findViewById(R.id.imgFavorito);
		assertEquals(verde, ((ColorDrawable) estrella.getBackground()).getColor());

		estrella.performClick();
		fq.open();
		assertEquals(1, fq.getState(2, "favoritosxmolestia"));
		fq.close();
		assertEquals(naranja, ((ColorDrawable) estrella.getBackground()).getColor());
		assertTrue(Pruebas.muestra(principal.getWindow(), "'Insomnio' Se Añadio a Favoritos."));

		estrella.performClick();
		fq.open();
		assertEquals(0, fq.getState(2, "favoritosxmolestia"));
		fq.close();
		assertEquals(verde, ((ColorDrawable) estrella.getBackground()).getColor());
		assertTrue(Pruebas.muestra(principal.getWindow(), "'Insomnio' Se Removio de Favoritos."));

		// Row 2 of the plantas list is Valeriana, code 3, stored in favoritosxplanta.
		View estrellaPlanta = lista(1).getAdapter().getView(2, null, lista(1)).findViewById(R.id.imgFavorito);
		estrellaPlanta.performClick();
		fq.open();
		assertEquals(1, fq.getState(3, "favoritosxplanta"));
		fq.close();
		assertEquals(naranja, ((ColorDrawable) estrellaPlanta.getBackground()).getColor());
	}
}
