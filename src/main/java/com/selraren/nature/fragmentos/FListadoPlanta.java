/*
 * Lists plants from a PlantaQuery cursor, with live search, a favourite toggle on each row and a
 * detail screen on row tap. initView opens the query helper, and the inner Adapter reads from its
 * cursor until onDestroyView releases the cursor and closes the helper. Once the search item has
 * been clicked, each edit to its EditText installs a FilterQueryProvider that calls searchPlanta
 * and filters the adapter. Adapter.getView sets each row's star colour from the favourites table
 * through comprobarEstado, and a tap on the star goes to actualizarEstado, which writes the
 * opposite state and recolours the row. A row tap starts AContenidoPlantas with the row id under
 * "codigo".
 */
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
import com.selraren.nature.main.R;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.querys.PlantaQuery;
import com.selraren.nature.utilidades.Fonts;
import com.selraren.nature.utilidades.ToastDebug;
import com.devspark.appmsg.AppMsg;

public class FListadoPlanta extends SherlockListFragment implements InitListFragment, TextWatcher, AdapterView.OnItemClickListener {

	
	private EditText ebuscar;
	private MenuItem mbuscar;
	private Adapter adapter;
	private PlantaQuery db;
	/**
	 * Table name that the FavoritoQuery calls in this class use for plant favourites.
	 */
	private static final String TABLE_FAVORITOS_PLANTA = "favoritosxplanta";
	/**
	 * Each check or toggle builds its own helper and stores it here.
	 */
	private FavoritoQuery fb;
	
	/**
	 * Written to the saved state bundle under "State".
	 */
	private int fState;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Needed so that onCreateOptionsMenu runs and adds the search item.
		setHasOptionsMenu(true);
		initView();
	}

	@Override
	public void initView() {
		// Zero height plus a null drawable remove the row dividers.
		getListView().setDividerHeight(0);
		getListView().setDivider(null);
		getListView().setOnItemClickListener(this);
		
		db = new PlantaQuery(getActivity());
		db.open();
		// The adapter reads its cursor while the list lives, so the helper is closed in
		// onDestroyView.
		adapter = new Adapter(getActivity(), db.getCursorPlantas());
		setListAdapter(adapter);
		
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// changeCursor closes the adapter's cursor before its database is closed.
		adapter.changeCursor(null);
		db.close();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// The value is stored under the key "State" in the bundle that the system saves.
		outState.putInt("State", fState);
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// Each keystroke replaces the previous provider with a new one that queries the same open
		// helper.
		adapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// The helper stays open for the list; the adapter replaces its cursor with the
				// result and closes the old one.
				db.open();
				return db.searchPlanta(constraint.toString());
			}
		});
		// El proveedor de la consulta va antes de filtrar, que puede correr en seguida.
		adapter.getFilter().filter(cs.toString());
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mbuscar = menu.add("Buscar");
		mbuscar.setIcon(R.drawable.ic_action_search);
		// With the collapse flag, tapping the item expands it into the custom_buscar action view.
		mbuscar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		mbuscar.setActionView(R.layout.custom_buscar);
		mbuscar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The search field is only reachable once the action view exists, so it is looked
				// up inside the click listener.
				ebuscar = (EditText) item.getActionView().findViewById(R.id.layout_titulo);
				ebuscar.addTextChangedListener(FListadoPlanta.this);
				// Returning false leaves the click to the normal handling, which expands the
				// action view.
				return false;
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {	
		// id is the adapter's row id, taken from the cursor's _id column rather than the list
		// index. The int cast keeps only its low 32 bits.
		Intent in = new Intent(getActivity(), AContenidoPlantas.class);
		in.putExtra("codigo", (int)id);
		startActivity(in);
	}
	
	/**
	 * A CursorAdapter whose rows come from getView instead of the usual newView and bindView pair.
	 */
	private class Adapter extends CursorAdapter {

		public Adapter(Context context, Cursor c) {
			super(context, c);
		}

		@Override
		public void bindView(View view, Context context, Cursor cursor) {
		}

		@Override
		public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
			return LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item, viewGroup, false);
		}

		// Rows are bound here instead of in bindView.
		@Override
		public View getView(int position, View view, ViewGroup parent) {
			PlantaHolder holder;
			// These two checks stop the adapter from binding when it has no cursor, such as after
			// onDestroyView swaps in null, or when the position is outside the cursor.
			if (!mDataValid) {
				throw new IllegalStateException("this should only be called when the cursor is valid");
			}
			if (!mCursor.moveToPosition(position)) {
				throw new IllegalStateException("couldn't move cursor to position " + position);
			}

			// A fresh row gets its child views looked up once and kept in a PlantaHolder tag; a
			// recycled row reuses that holder.
			if (view == null) {
				view = newView(mContext, mCursor, parent);
				holder = new PlantaHolder();
				holder.txtNombrePlanta = (TextView) view.findViewById(R.id.name);
				holder.txtID = (TextView) view.findViewById(R.id.textID);
				holder.imgFavorito = (ImageView) view.findViewById(R.id.imgFavorito);
				view.setTag(holder);
			} else {
				holder = (PlantaHolder) view.getTag();
			}
			
			// Column 0 supplies the code and column 1 the plant name, both read as strings by
			// position.
			String id = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(0)));
			String nombrePlanta = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(1)));
			
			holder.txtID.setText(id);
			holder.txtNombrePlanta.setText(nombrePlanta);
			Fonts.setFont(holder.txtNombrePlanta, getActivity());
			
			// Parsing the displayed code fails with NumberFormatException if column 0 is not an
			// integer.
			int codigo = Integer.parseInt(holder.txtID.getText().toString());
			// Example: state 0 makes comprobarEstado return true and paints the row green; state 1
			// returns false and paints it orange.
			if (comprobarEstado(codigo, null)) {
				normal(holder);
			} else {
				favorito(holder);
			}
			
			// Copied to a final variable for the anonymous listener. A new listener replaces the
			// old one on each bind, and at click time it reads the code and name that the holder
			// currently shows.
			final PlantaHolder holder1 = holder;
			holder.imgFavorito.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int codigo = Integer.parseInt(holder1.txtID.getText().toString());
					String nombrePlanta = holder1.txtNombrePlanta.getText().toString();
					actualizarEstado(codigo, nombrePlanta, holder1);
				}
			});
			
			return view;
		}
	}
	
	/**
	 * Holds the child views of one row so a recycled row can skip findViewById.
	 */
	static class PlantaHolder {
		TextView txtNombrePlanta;
		TextView txtID;
		ImageView imgMenu;
		ImageView imgFavorito;
	}
	
	/**
	 * Favourite look: the shared icon on an orange background.
	 */
	private void favorito(PlantaHolder holder) {	
		holder.imgFavorito.setImageResource(R.drawable.ic_rating_important);
		holder.imgFavorito.setBackgroundColor(getResources().getColor(R.color.naranja));
	}

	/**
	 * Same icon as favorito, on a green background.
	 */
	private void normal(PlantaHolder holder) {
		holder.imgFavorito.setImageResource(R.drawable.ic_rating_important);
		holder.imgFavorito.setBackgroundColor(getResources().getColor(R.color.verde));
	}
	
	// Returns true when the item is not marked as favourite.
	private boolean comprobarEstado(int codigo, String nombrePlanta) {
		// Opens and closes its own FavoritoQuery on each call, which happens once per row bind.
		fb = new FavoritoQuery(getActivity());
		fb.open();
		int estado = fb.getState(codigo, TABLE_FAVORITOS_PLANTA);
		fb.close();
		
		if (estado == 0)
			return true;
		else 
			fb.close();
		
		return false;
	}
	
	/**
	 * Toggles the stored state: 0 is written as 1 with an alert message and the orange look, and 1
	 * is written as 0 with an info message and the green look. Other values leave the row and the
	 * table unchanged.
	 */
	private void actualizarEstado(int codigo, String nombrePlanta, PlantaHolder holder) {
		fb = new FavoritoQuery(getActivity());
		fb.open();
		int estado = fb.getState(codigo, TABLE_FAVORITOS_PLANTA);

		if (estado == 0) {
			fb.updateState(1, codigo, TABLE_FAVORITOS_PLANTA);
			fb.close();
			// The text comes from ToastDebug with the plant name, and flag 1 for marking or 0 for
			// unmarking.
			AppMsg.makeText(getActivity(),  ToastDebug.ToastMakeFavorios(nombrePlanta, 1), AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
			favorito(holder);
		} else if (estado == 1) {
			fb.updateState(0, codigo, TABLE_FAVORITOS_PLANTA);
			fb.close();
			AppMsg.makeText(getActivity(),  ToastDebug.ToastMakeFavorios(nombrePlanta, 0), AppMsg.STYLE_INFO).setLayoutGravity(Gravity.TOP).show();
			normal(holder);
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Sets the options menu flag again when the fragment resumes.
		setHasOptionsMenu(true);
	}
}
