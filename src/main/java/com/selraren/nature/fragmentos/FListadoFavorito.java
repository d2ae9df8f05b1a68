package com.selraren.nature.fragmentos;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.CursorAdapter;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FilterQueryProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockListFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.selraren.nature.interfaces.InitListFragment;
import com.selraren.nature.main.AContenidoPlantas;
import com.selraren.nature.main.AContenidoRemedios;
import com.selraren.nature.main.R;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.utilidades.Fonts;
import com.selraren.nature.utilidades.ToastDebug;
import com.devspark.appmsg.AppMsg;

/**
 * Lists the stored favourites of one kind: position 0 is ailments, 1 is plants.
 */
public class FListadoFavorito extends SherlockListFragment implements InitListFragment,AdapterView.OnItemClickListener,TextWatcher
{
	private static final String ARG_POSITION = "position"; // ESTABLECEMOS UN LABEL PARA LA POSICION DEL FRAGMENT
	
	private FavoritoQuery fq;
	private EditText ebuscar;
	private MenuItem mbuscar;
	private Adapter adapter;
	private int position;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
	
		// The position comes from newInstance, so the fragment must be created through it.
		position = getArguments().getInt(ARG_POSITION);
		setHasOptionsMenu(true);
		
		initView();
	}
	
	@Override
	public void initView()
	{
		getListView().setOnItemClickListener(this);
		getListView().setDividerHeight(0);
		getListView().setDivider(null);
		
		fq = new FavoritoQuery(getActivity());
		fq.open();
		
		// The adapter reads its cursor while the list lives, so the query is closed in
		// onDestroyView.
		adapter = new Adapter(getActivity(), fq.getCursorFavoritos(position));
		
		setListAdapter(adapter);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// changeCursor closes the adapter's cursor before its database is closed.
		adapter.changeCursor(null);
		fq.close();
	}
	
	/**
	 * Saves the position in the arguments so it survives the fragment being recreated.
	 */
	public static FListadoFavorito newInstance(int position)
	{
		FListadoFavorito fragment = new FListadoFavorito();
		
		Bundle bundle = new Bundle();
		bundle.putInt(ARG_POSITION, position);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) { // METODO QUE SE EJECUTA CUANDO SE CREA LA BARRA DEL TITULO
		super.onCreateOptionsMenu(menu, inflater);
		
		// CREAMOS Y AGREGAMOS UN MENUITEM(ICONO)
		mbuscar = menu.add("Buscar");
		mbuscar.setIcon(R.drawable.ic_action_search); // COLOCAMOS UN ICONO
		mbuscar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW); // LE COLOCAMOS LO QUE HACE
		// AGREGAMOS UN LAYOUT COMO ACTION VIEW
		mbuscar.setActionView(R.layout.custom_buscar); 
		
		// PROGRAMAMOS LO QUE VA A PASAR CUANDO DAN CLICK
		mbuscar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// ACCEDEMOS A LAS PROPIEDADES DE MBUSCAR Y LUEGO A SU ACTION VIEW PARA BUSCAR EL EDITTEXT QUE USAREMOS
				
				ebuscar = (EditText) item.getActionView().findViewById(R.id.layout_titulo);
				// The listener is added on every click of the search item.
				ebuscar.addTextChangedListener(FListadoFavorito.this);
				
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position decides which detail screen opens. The row id is passed as "codigo", which
		// those screens read from the intent.
		if(this.position == 0)
		{
			Intent intent = new Intent(getActivity(), AContenidoRemedios.class);
			intent.putExtra("codigo", (int)id);
			startActivity(intent);
		}
		else if(this.position == 1)
		{
			Intent intent = new Intent(getActivity(), AContenidoPlantas.class);
			intent.putExtra("codigo", (int)id);
			startActivity(intent);
		}
		
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before,int count)
	{
		// Each change of text filters the list again.
		adapter.setFilterQueryProvider(new FilterQueryProvider()
		{
			
			@Override
			public Cursor runQuery(CharSequence constraint)
			{
				fq.open();
				return fq.searchFavoritos(constraint.toString(), FListadoFavorito.this.position);
			}
		});
		// El proveedor de la consulta va antes de filtrar, que puede correr en seguida.
		adapter.getFilter().filter(s.toString());
	}
	
	// ADAPTADOR DEL LISTADO DE FAVORITOS
	private class Adapter extends CursorAdapter{

		public Adapter(Context context, Cursor c)
		{
			super(context, c);
		}
		
		/**
		 * Left empty because getView binds every row.
		 */
		@Override
		public void bindView(View view, Context context, Cursor cursor)
		{
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
			return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
		}
		
		// SE CREA O REUTILIZA LA VISTA DE CADA FILA Y SE LLENA CON LOS DATOS DEL CURSOR
		@Override
		public View getView(final int posicion, View view, ViewGroup parent)
		{
			// Same checks as the default CursorAdapter getView.
			if (!mDataValid) {
				throw new IllegalStateException();
			}
			if (!mCursor.moveToPosition(posicion)) {
				throw new IllegalStateException();
			}
			
			FListadoMolestia.MolestiaHolder holder;
			
			if (view == null) {
				view = newView(mContext, mCursor, parent);
				holder = new FListadoMolestia.MolestiaHolder();
				holder.txtNombreMolestia = (TextView) view.findViewById(R.id.name);
				holder.txtID = (TextView) view.findViewById(R.id.textID);
				holder.imgFavorito = (ImageView) view.findViewById(R.id.imgFavorito);
				
				holder.imgFavorito.setImageResource(R.drawable.ic_rating_important);
				holder.imgFavorito.setBackgroundColor(getResources().getColor(R.color.naranja));
				
				// The listener reads the code from the row's TextView at click time, so it stays
				// right when the row is reused.
				final FListadoMolestia.MolestiaHolder finalHolder = holder;
				holder.imgFavorito.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						// Column 0 must hold a numeric id, or parseInt throws.
						int codigo = Integer.parseInt(finalHolder.txtID.getText().toString());
						String nombre = finalHolder.txtNombreMolestia.getText().toString();
						
						// CAMBIAR EL ESTADO : DE FAVORITO A NO FAVORITO
						if(cambiarEstado(0,codigo,nombre)) // 0 = NO ES FAVORITO
						{
							Adapter.this.notifyDataSetChanged();
						}
					}
				});
				
				view.setTag(holder);
			} else {
				holder = (FListadoMolestia.MolestiaHolder) view.getTag();
			}


			// Column 0 is taken as the id and column 1 as the name, whatever their names.
			String id = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(0)));
			String nombreMolestia = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(1)));

			holder.txtID.setText(id);
			holder.txtNombreMolestia.setText(nombreMolestia);

			Fonts.setFont(holder.txtNombreMolestia,getActivity());

			return view;
		}



	}
	
	private boolean cambiarEstado(int estado,int codigo,String nombre)
	{
		boolean band = true;
		
		fq.open();
		
		// The state is always set to 0, and the list reloads only when exactly one row changed.
		// The list's own query stays open for the new cursor.
		if(fq.updateStateFavoritos(0,codigo, position) == 1)
		{
			adapter.changeCursor(fq.getCursorFavoritos(position));

			AppMsg.makeText(getActivity(), ToastDebug.ToastMakeFavorios(nombre, 0), AppMsg.STYLE_INFO).setLayoutGravity(Gravity.TOP).show();
		}
		else
		{
			band = false;
		}
		
		return band;
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		
		// ACA ESTAMOS VOLVIENDO A CARGAR EL MENU DEL FRAGMENT
		setHasOptionsMenu(true);
	}

}
