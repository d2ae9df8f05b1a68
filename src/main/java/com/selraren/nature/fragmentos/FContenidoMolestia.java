/*
 * Shows one record fetched by MolestiaQuery for the "codigo" int extra of the host activity's
 * intent, filling the activity title and four text views, then adds three action-bar items. The
 * favourite item reads and writes the stored state in the "favoritosxmolestia" table through a new
 * FavoritoQuery that is opened and closed on each access. The share item opens a multi-choice
 * dialog whose checked rows pick the sections sent as plain text. The expand item hides the action
 * bar until the imgRetraer image is tapped.
 */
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
import com.selraren.nature.querys.MolestiaQuery;
import com.selraren.nature.utilidades.Fonts;
import com.selraren.nature.utilidades.ToastDebug;
import com.devspark.appmsg.AppMsg;

import org.holoeverywhere.app.AlertDialog;

public class FContenidoMolestia extends SherlockFragment implements MenuItem.OnMenuItemClickListener
{
	private static final String TABLE_FAVORITOS_MOLESTIA = "favoritosxmolestia";

	private MolestiaQuery mq;
	private FavoritoQuery fq;
	
	private TextView tDescripcion,tSintomas,tCausas,tDieta;
	private MenuItem mPantalla,mCompartir,mFavorito;
	/**
	 * Set in initView and used by actualizarEstado; consultarEstado rereads the same extra into a
	 * local variable instead.
	 */
	private int codigo;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Without this, onCreateOptionsMenu is never called and none of the three items appear.
		setHasOptionsMenu(true);
		
		// Runs here rather than in onCreateView because it needs getView(), which is only
		// available after the layout is inflated.
		initView();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState)
	{
		return inflater.inflate(R.layout.main_contenido_remedios, container, false);
	}

	private void initView()
	{		
		// A missing extra gives 0, and that 0 is then used for every lookup and favourite update.
		codigo = getActivity().getIntent().getIntExtra("codigo",0);
		
		mq = new MolestiaQuery(getActivity());
		mq.open();
		
		// getMolestias is called once for the title and once per text view, all with the same
		// codigo, while mq stays open until the close below.
		getActivity().setTitle(mq.getMolestias(codigo).getNombreMolestia());
		
		tDescripcion = (TextView) getView().findViewById(R.id.t_descripcion);
		tSintomas= (TextView) getView().findViewById(R.id.t_sintomas);
		tCausas= (TextView) getView().findViewById(R.id.t_causas);
		tDieta= (TextView) getView().findViewById(R.id.t_dieta);
		
		tDescripcion.setText(mq.getMolestias(codigo).getDescripcionMolestia());
		tSintomas.setText(mq.getMolestias(codigo).getSintomaMolestia());
		tCausas.setText(mq.getMolestias(codigo).getCausaMolestia());
		tDieta.setText(mq.getMolestias(codigo).getDietaMolestia());

		// SE CAMBIA EL TIPO DE LETRA
		Fonts.setFont(tDescripcion, getActivity());
		Fonts.setFont(tSintomas, getActivity());
		Fonts.setFont(tCausas, getActivity());
		Fonts.setFont(tDieta, getActivity());
		
		mq.close();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);
		
		mPantalla = menu.add("Configuración");
		mPantalla.setIcon(R.drawable.ic_action_expand);
		mPantalla.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mPantalla.setOnMenuItemClickListener(this);

		mCompartir = menu.add("Compartir");
		mCompartir.setIcon(R.drawable.ic_action_share);
		mCompartir.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		mCompartir.setOnMenuItemClickListener(this);
		
		mFavorito = menu.add("Favorito");
		// The icon reflects the state stored when the menu is built, not any earlier click.
		if(consultarEstado())
		{
			mFavorito.setIcon(R.drawable.ic_rating_important);
		}
		else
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
			// The state is read again from the database rather than from the icon. Building the
			// message with mensaje performs the update, and the icon is switched whatever that
			// update returned.
			if(consultarEstado()) // SI ES FAVORITO
			{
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
			// Each press attaches a fresh listener to the same image, so tapping it runs retraer,
			// which shows the action bar again and hides the image.
			expandir().setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					retraer();
				}
			});
		}
		
		// Returning false leaves the click unconsumed, so the host's own menu handling still
		// receives it.
		return false;
	}

	private ImageView expandir()
	{
		getSherlockActivity().getSupportActionBar().hide();
		
		// imgRetraer is looked up in the activity's layout, not in this fragment's view.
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
	
	private boolean consultarEstado()
	{
		int codigo;
		boolean estado = false;
		
		codigo = getActivity().getIntent().getIntExtra("codigo",0);
		
		fq = new FavoritoQuery(getActivity());
		fq.open();
		
		// Only a stored value of 1 counts as favourite; any other value gives false. The query is
		// closed on both branches.
		if(fq.getState(codigo, TABLE_FAVORITOS_MOLESTIA) == 1)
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
	
	private int actualizarEstado(int estado)
	{
		fq = new FavoritoQuery(getActivity());
		fq.open();
		
		// An update counts only when updateState returns exactly 1. For example, asking for 1 when
		// the call returns 0 makes this method return 0, so the message is worded as a removal.
		if(fq.updateState(estado, codigo,TABLE_FAVORITOS_MOLESTIA) == 1)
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
	
	private AppMsg mensaje(int estado,AppMsg.Style s) // SI ESTADO ES 1 AGREGAR FAVORITOS - 0 QUITAR FAVORITO
	{
		// The text comes from the activity title plus the state actualizarEstado returned, so the
		// database write happens as the message is built.
		AppMsg mensaje = AppMsg.makeText(getActivity(), ToastDebug.ToastMakeFavorios(getActivity().getTitle().toString(),actualizarEstado(estado)),s);
		mensaje.setLayoutGravity(Gravity.TOP);
		mensaje.setDuration(3000);
		
		return mensaje;
	}
	
	
	private AlertDialog.Builder dialogCompartir()
	{
		CharSequence[] opciones = {"Descripción", "Sintomas","Causas","Dietas"};
		// All boxes start unchecked, and no listener is set; the choices are read from the list
		// view when OK is pressed.
		boolean[] states = new boolean[4];
		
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

	private void informacionCompartir(DialogInterface dialog)
	{
		String texto = getActivity().getTitle() + "\n\n";
		
		// Positions follow the order of opciones: 0 description, 1 symptoms, 2 causes, 3 diet.
		SparseBooleanArray check = ((AlertDialog) dialog).getListView().getCheckedItemPositions();
		
		// SI LA POSICION 0 ES TRUE, TOMARA LA DESCRIPCION AL ARTICULO A SER COMPARTIDO
		if(check.get(0))
		{
			texto = texto + "DESCRIPCIÓN : " + tDescripcion.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 1 ES TRUE, TOMARA LOS SINTOMAS AL ARTICULO A SER COMPARTIDO
		if(check.get(1))
		{
			texto = texto + "SINTOMAS : " + tSintomas.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 2 ES TRUE, TOMARA LAS CAUSAS AL ARTICULO A SER COMPARTIDO
		if(check.get(2))
		{
			texto = texto + "CAUSAS : " + tCausas.getText().toString() + "\n\n";
		}
		
		// SI LA POSICION 3 ES TRUE, TOMARA LA DIETA AL ARTICULO A SER COMPARTIDO
		if(check.get(3))
		{
			// The last section has no trailing blank lines. With only Causas checked, the text is
			// the title, a blank line, then "CAUSAS : …" followed by two newlines.
			texto = texto + "DIETA : " + tDieta.getText().toString();
		}
			
		dialog.cancel(); // SE CANCELA LA ACCION DEL DIALOG
		
		//Iniciando Intent
		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");	
		
		//Añadiendo Informacion
		share.putExtra(Intent.EXTRA_TEXT, texto);
		// The chooser lets the user pick the app that receives the text.
		startActivity(Intent.createChooser(share, "Compartir"));
	}
}
