package com.selraren.nature.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selraren.nature.Pruebas;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.widgets.CardTratamiento;

import org.holoeverywhere.app.AlertDialog;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ContenidoTest {

	/** Abre APrincipal tras la primera carga, toca la fila de la pagina y abre el detalle. */
	private static <T extends Activity> T tocarFila(int pagina, int fila, Class<T> detalle) throws Exception {
		APrincipal principal = Robolectric.buildActivity(APrincipal.class, Pruebas.primeraCarga()).setup().visible().get();
		ListView lista = ((ListFragment) principal.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + pagina)).getListView();
		lista.performItemClick(lista.getAdapter().getView(fila, null, lista), fila, lista.getAdapter().getItemId(fila));
		Intent intent = shadowOf(principal).getNextStartedActivity();
		assertEquals(detalle.getName(), intent.getComponent().getClassName());
		assertEquals(fila + 1, intent.getIntExtra("codigo", 0));
		return Robolectric.buildActivity(detalle, intent).setup().visible().get();
	}

	private static String texto(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static int tratamientos(Activity activity) {
		ViewGroup ln = (ViewGroup) activity.findViewById(R.id.lnTratamiento);
		for (int i = 0; i < ln.getChildCount(); i++) {
			assertTrue(ln.getChildAt(i) instanceof CardTratamiento);
		}
		return ln.getChildCount();
	}

	/** Compartir con las secciones marcadas: el texto del ACTION_SEND del selector. */
	private static String compartir(Activity activity, int... secciones) {
		Pruebas.tocarMenu(activity, "Compartir");
		AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
		for (int seccion : secciones) {
			dialogo.getListView().performItemClick(null, seccion, seccion);
		}
		dialogo.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		Pruebas.esperar(0);
		Intent selector = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		return envio.getStringExtra(Intent.EXTRA_TEXT);
	}

	/** Favorito deja ese estado guardado, su estrella y el mensaje. */
	private static void tocarFavorito(Activity activity, String tabla, int codigo, int estado, String mensaje) {
		MenuItem favorito = Pruebas.tocarMenu(activity, "Favorito");
		FavoritoQuery fq = new FavoritoQuery(activity);
		fq.open();
		assertEquals(estado, fq.getState(codigo, tabla));
		fq.close();
		assertEquals(estado == 1 ? R.drawable.ic_rating_important : R.drawable.ic_rating_not_important,
				shadowOf(favorito.getIcon()).getCreatedFromResId());
		assertTrue(Pruebas.muestra(activity.getWindow(), mensaje));
	}

	@Test
	public void molestiaMuestraSuContenidoYTratamientos() throws Exception {
		AContenidoRemedios remedios = tocarFila(0, 0, AContenidoRemedios.class);
		assertEquals("Gripe", remedios.getTitle().toString());
		assertEquals("Infección viral de las vías respiratorias.", texto(remedios, R.id.t_descripcion));
		assertEquals("Fiebre, tos y dolor de cuerpo.", texto(remedios, R.id.t_sintomas));
		assertEquals("El virus de la influenza.", texto(remedios, R.id.t_causas));
		assertEquals("Caldos, frutas cítricas y mucho líquido.", texto(remedios, R.id.t_dieta));
		assertEquals(2, tratamientos(remedios));
		assertTrue(Pruebas.muestra(remedios.getWindow(), "Vahos de eucalipto"));

		assertEquals(0, tratamientos(tocarFila(0, 3, AContenidoRemedios.class)));
	}

	@Test
	public void plantaMuestraSuContenido() throws Exception {
		AContenidoPlantas plantas = tocarFila(1, 1, AContenidoPlantas.class);
		assertEquals("Eucalipto", plantas.getTitle().toString());
		assertEquals("Árbol de hojas aromáticas.", texto(plantas, R.id.tp_descripcion));
		assertEquals("Expectorante y antiséptico.", texto(plantas, R.id.tp_propiedades));
		assertEquals("Despeja las vías respiratorias.", texto(plantas, R.id.tp_beneficios));
		assertEquals("En vahos con sus hojas.", texto(plantas, R.id.tp_usos));
		assertEquals("Alivio rápido de la congestión.", texto(plantas, R.id.tp_ventajas));
		assertEquals("Abre las vías respiratorias.", texto(plantas, R.id.tp_efectos));
		assertEquals("No ingerir el aceite esencial.", texto(plantas, R.id.tp_contraindicaciones));
	}

	@Test
	public void accionesDeLaMolestia() throws Exception {
		AContenidoRemedios remedios = tocarFila(0, 0, AContenidoRemedios.class);
		tocarFavorito(remedios, "favoritosxmolestia", 1, 1, "'Gripe' Se Añadio a Favoritos.");
		tocarFavorito(remedios, "favoritosxmolestia", 1, 0, "'Gripe' Se Removio de Favoritos.");

		assertEquals("Gripe\n\nDESCRIPCIÓN : Infección viral de las vías respiratorias.\n\n"
				+ "DIETA : Caldos, frutas cítricas y mucho líquido.", compartir(remedios, 0, 3));

		expandirYRetraer(remedios);
	}

	@Test
	public void accionesDeLaPlanta() throws Exception {
		AContenidoPlantas plantas = tocarFila(1, 2, AContenidoPlantas.class);
		tocarFavorito(plantas, "favoritosxplanta", 3, 1, "'Valeriana' Se Añadio a Favoritos.");

		assertEquals("Valeriana\n\nPROPIEDADES : Sedante suave.\n\n"
				+ "CONTRAINDICACIONES : Embarazo y lactancia.", compartir(plantas, 1, 6));

		expandirYRetraer(plantas);
	}

	private static void expandirYRetraer(SherlockFragmentActivity activity) {
		View retraer = activity.findViewById(R.id.imgRetraer);
		assertEquals(View.GONE, retraer.getVisibility());
		Pruebas.tocarMenu(activity, "Configuración");
		assertFalse(activity.getSupportActionBar().isShowing());
		assertEquals(View.VISIBLE, retraer.getVisibility());
		retraer.performClick();
		Pruebas.esperar(0);
		assertTrue(activity.getSupportActionBar().isShowing());
		assertEquals(View.GONE, retraer.getVisibility());
	}
}
