package com.selraren.nature.fragmentos;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.selraren.nature.main.R;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.querys.PlantaQuery;
import com.selraren.nature.utilidades.Fonts;
import com.selraren.nature.utilidades.ToastDebug;
import com.devspark.appmsg.AppMsg;

import org.holoeverywhere.app.AlertDialog;

/**
 * Shows one plant picked by the "codigo" intent extra, with full screen, share and favourite
 * actions in the action bar.
 */
public class FContenidoPlanta extends SherlockFragment implements MenuItem.OnMenuItemClickListener
{
	/**
	 * Table name passed to FavoritoQuery, so plant favourites are kept apart from ailment
	 * favourites.
	 */
	private static final String TABLE_FAVORITOS_PLANTA = "favoritosxplanta";

	private PlantaQuery pq; // INSTANCIA DE LA CLASE PLANTA QUERY
	private FavoritoQuery fq; // INSTANCIA DE LA CLASE FAVORITO QUERY
	
	private TextView tDescripcion,tPropiedades,tBeneficios,tUsos,tVentajas,tEfectos,tContraindicaiones;
	private MenuItem mPantalla,mCompartir,mFavorito;
	private int codigo;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		setHasOptionsMenu(true);
		
		// initView uses getView(), which exists only after onCreateView, so it runs here.
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.main_contenido_plantas, container, false);
	}

	private void initView()
	{
		// A missing extra gives code 0.
		codigo = getActivity().getIntent().getIntExtra("codigo",0);
		
		pq = new PlantaQuery(getActivity());
		pq.open();
		
		// getPlantas is called once for each field, and every call must come between open and
		// close.
		getActivity().setTitle(pq.getPlantas(codigo).getNombrePlanta());
		
		// SE OBTIENEN DATOS DEL LAYOUT MAIN_CONTENIDO_PLANTAS
		tDescripcion = (TextView) getView().findViewById(R.id.tp_descripcion);
		tPropiedades = (TextView) getView().findViewById(R.id.tp_propiedades);
		tBeneficios = (TextView) getView().findViewById(R.id.tp_beneficios);
		tUsos = (TextView) getView().findViewById(R.id.tp_usos);
		tVentajas= (TextView) getView().findViewById(R.id.tp_ventajas);
		tEfectos= (TextView) getView().findViewById(R.id.tp_efectos);
		tContraindicaiones= (TextView) getView().findViewById(R.id.tp_contraindicaciones);
		
		// SE SETEAN
		tDescripcion.setText(pq.getPlantas(codigo).getDescripcionPlanta());
		tPropiedades.setText(pq.getPlantas(codigo).getPropiedadPlanta());
		tBeneficios.setText(pq.getPlantas(codigo).getBeneficioPlanta());
		tUsos.setText(pq.getPlantas(codigo).getUsoPlanta());
		tVentajas.setText(pq.getPlantas(codigo).getVentajaPlanta());
		tEfectos.setText(pq.getPlantas(codigo).getEfectoPlanta());
		tContraindicaiones.setText(pq.getPlantas(codigo).getContraindicacionPlanta());

		// SE CAMBIA EL TIPO DE LETRA
		Fonts.setFont(tDescripcion, getActivity());
		Fonts.setFont(tPropiedades, getActivity());
		Fonts.setFont(tBeneficios, getActivity());
		Fonts.setFont(tUsos, getActivity());
		Fonts.setFont(tVentajas, getActivity());
		Fonts.setFont(tEfectos, getActivity());
		Fonts.setFont(tContraindicaiones, getActivity());
		
		// Closed only after all seven fields are read, so any new read must go above this line.
		pq.close();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		
		// VAMOS AGREGAR LAS OPCIONES DE PANTALLA COMPLETA, COMPARTIR Y FAVORITO EN LA BARRA
		mPantalla = menu.add("Configuración");
		mPantalla.setIcon(R.drawable.ic_action_expand);
		mPantalla.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mPantalla.setOnMenuItemClickListener(this);

		mCompartir = menu.add("Compartir");
		mCompartir.setIcon(R.drawable.ic_action_share);
		mCompartir.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mCompartir.setOnMenuItemClickListener(this);
		
		mFavorito = menu.add("Favorito");
		// The star icon is set from the stored state each time the menu is built.
		if(consultarEstado()) // SI RETORNA TRUE ES FAVORITO
		{
			mFavorito.setIcon(R.drawable.ic_rating_important);
		}
		else // SI RETORNA FALSE NO ES FAVORITO
		{
			mFavorito.setIcon(R.drawable.ic_rating_not_important);
		}
		
		mFavorito.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mFavorito.setOnMenuItemClickListener(this);
	}

	@Override
	public boolean onMenuItemClick(MenuItem item)
	{		
		if(item.equals(mFavorito))
		{
			// The stored state is read again on every click, so the toggle follows the database
			// and not the icon.
			if(consultarEstado()) // SI ES FAVORITO
			{
				// Building the message runs the update itself, with 0 to remove the favourite.
				mensaje(0,AppMsg.STYLE_INFO).show();
				item.setIcon(R.drawable.ic_rating_not_important);
			}
			else
			{
				mensaje(1,AppMsg.STYLE_ALERT).show();
				item.setIcon(R.drawable.ic_rating_important);
			}
		}
		else if(item.equals(mCompartir))
		{
			dialogCompartir().show();	
		} 
		else if(item.equals(mPantalla))
		{
			// The image shown by expandir is the only way back: clicking it brings the action bar
			// back.
			expandir().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					retraer();
				}
			});
		}
		
		// Returning false leaves the click unconsumed.
		return false;
	}

	private ImageView expandir()
	{
		getSherlockActivity().getSupportActionBar().hide();
		
		ImageView img = (ImageView) getActivity().findViewById(R.id.imgRetraer);
		img.setVisibility(View.VISIBLE);
		
		return img; 
	}
	
	private void retraer()
	{
		getSherlockActivity().getSupportActionBar().show();
		
		ImageView img = (ImageView) getActivity().findViewById(R.id.imgRetraer);
		img.setVisibility(View.GONE);
	}
		
	/**
	 * True only when the stored state is exactly 1. The code is read again from the intent, not
	 * from the field.
	 */
	private boolean consultarEstado()
	{
		int codigo;
		boolean estado = false;
		
		codigo = getActivity().getIntent().getIntExtra("codigo",0);
		
		fq = new FavoritoQuery(getActivity());
		fq.open();
		
		if(fq.getState(codigo, TABLE_FAVORITOS_PLANTA) == 1)
		{
			fq.close();
			estado = true;
		}
		else
		{
			fq.close();
		}
		
		return estado;
	}
	
	/**
	 * Returns the requested state when exactly one row changed, otherwise 0. For example, asking
	 * for 1 when no row matches returns 0.
	 */
	private int actualizarEstado(int estado)
	{
		fq = new FavoritoQuery(getActivity());
		fq.open();
		
		if(fq.updateState(estado, codigo,TABLE_FAVORITOS_PLANTA) == 1)
		{
			fq.close();
		}
		else
		{
			fq.close();
			estado = 0;
		}
		
		return estado; // RETORNA EL MISMO ESTADO, O 0 SI NO SE ACTUALIZO
	}
	
	/**
	 * The update runs while the text is built, so the message reports the stored result: 1 adds, 0
	 * removes.
	 */
	private AppMsg mensaje(int estado,AppMsg.Style s) // SI ESTADO ES 1 AGREGAR FAVORITOS - 0 QUITAR FAVORITO
	{
		AppMsg mensaje = AppMsg.makeText(getActivity(), ToastDebug.ToastMakeFavorios(getActivity().getTitle().toString(),actualizarEstado(estado)),s);
		mensaje.setLayoutGravity(Gravity.TOP);
		mensaje.setDuration(3000);
		
		return mensaje;
	}
	
	private AlertDialog.Builder dialogCompartir()
	{
		// The order of these seven labels sets the positions read in informacionCompartir.
		CharSequence[] opciones = {"Descripción", "Propiedades","Beneficios","Usos","Ventajas","Efectos","Contraindicaciones"};
		// The size must match opciones, and all options start unchecked.
		boolean[] states = new boolean[7];
		
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle("Elija lo que Desea Compartir");
		builder.setMultiChoiceItems(opciones,states, null)
		.setNegativeButton(android.R.string.cancel, null)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog, int which)
			{
				informacionCompartir(dialog);
			}
		}).create();
		
		return builder;
	}

	private void informacionCompartir(DialogInterface dialog) // METODO QUE NOS AYUDA A COMPARTIR LA INFORMACION DE LA PLANTA
	{
		// AQUI VAMOS A PODER TOMAR LOS DATOS QUE EL USUARIO ESCOJA PARA COMPARTIR
		String texto = getActivity().getTitle() + "\n\n";
		
		// Positions follow opciones, from 0 for description to 6 for contraindications. A position
		// never checked reads as false.
		SparseBooleanArray check = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
		
		// SI LA POSICION 0 ES TRUE, TOMARA LA DESCRIPCION AL ARTICULO A SER COMPARTIDO
		if(check.get(0))
		{
			texto = texto + "DESCRIPCIÓN : " + tDescripcion.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 1 ES TRUE, TOMARA LAS PROPIEDADES AL ARTICULO A SER COMPARTIDO
		if(check.get(1))
		{
			texto = texto + "PROPIEDADES : " + tPropiedades.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 2 ES TRUE, TOMARA LOS BENEFICIOS AL ARTICULO A SER COMPARTIDO
		if(check.get(2))
		{
			texto = texto + "BENEFICIOS : " + tBeneficios.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 3 ES TRUE, TOMARA LOS USOS AL ARTICULO A SER COMPARTIDO
		if(check.get(3))
		{
			texto = texto + "USOS : " + tUsos.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 4 ES TRUE, TOMARA LAS VENTAJAS AL ARTICULO A SER COMPARTIDO
		if(check.get(4))
		{
			texto = texto + "VENTAJAS : " + tVentajas.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 5 ES TRUE, TOMARA LOS EFECTOS AL ARTICULO A SER COMPARTIDO
		if(check.get(5))
		{
			texto = texto + "EFECTOS : " + tEfectos.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 6 ES TRUE, TOMARA LAS CONTRAINDICACIONES AL ARTICULO A SER COMPARTIDO
		if(check.get(6))
		{
			// The last section adds no trailing blank line.
			texto = texto + "CONTRAINDICACIONES : " + tContraindicaiones.getText().toString();
		}
		
		dialog.cancel(); // SE CANCELA LA ACCION DEL DIALOG
		
		//Iniciando Intent
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");	
		
		//Añadiendo Informacion
		share.putExtra(Intent.EXTRA_TEXT, texto);
		startActivity(Intent.createChooser(share, "Compartir"));
	}
}
