/*
 * Shows the ailments from a MolestiaQuery cursor as a list, filters it as the user types in a
 * search action view, and lets each row be marked or unmarked as a favourite. onActivityCreated
 * calls initView, which opens the query helper and wraps its cursor in the inner Adapter;
 * onDestroyView releases that cursor and closes the helper. Clicking the search item hooks this
 * fragment to the search EditText as a TextWatcher, and each text change runs a new search query
 * through the adapter's filter. Adapter.getView colours each row's star from comprobarEstado, and
 * tapping the star calls actualizarEstado, which flips the stored state in the favourites table.
 * Tapping a row opens AContenidoRemedios with the row id.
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
import com.selraren.nature.main.AContenidoRemedios;
import com.selraren.nature.main.R;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.querys.MolestiaQuery;
import com.selraren.nature.utilidades.Fonts;
import com.selraren.nature.utilidades.ToastDebug;
import com.devspark.appmsg.AppMsg;

public class FListadoMolestia extends SherlockListFragment implements InitListFragment, TextWatcher, AdapterView.OnItemClickListener {

	private EditText ebuscar = null;
	private Adapter adapter = null;
	private MenuItem mbuscar = null;
	private MolestiaQuery db = null;
	/**
	 * Name of the favourites table, passed to every FavoritoQuery read and write in this class.
	 */
	private static final String TABLE_FAVORITOS_MOLESTIA = "favoritosxmolestia";
	/**
	 * Replaced by a new helper on each state check or toggle, so it only holds the helper from the
	 * latest call.
	 */
	private FavoritoQuery fb = null;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without this flag the fragment's onCreateOptionsMenu is not called and the search item
		// never appears.
		setHasOptionsMenu(true);
		initView();
	}

	@Override
	public void initView() {
		getListView().setOnItemClickListener(this);
		// Height 0 and a null divider together remove the line drawn between rows.
		getListView().setDividerHeight(0);
		getListView().setDivider(null);
		
		db = new MolestiaQuery(getActivity());
		db.open();
		// The adapter reads its cursor while the list lives, so the query helper is closed in
		// onDestroyView.
		adapter = new Adapter(getActivity(), db.getCursorMolestias());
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
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
		mbuscar = menu.add("Buscar");
		mbuscar.setIcon(R.drawable.ic_action_search);
		// The collapse flag makes the item expand into the custom_buscar action view when tapped,
		// instead of staying a plain icon.
		mbuscar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS
						| MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
		mbuscar.setActionView(R.layout.custom_buscar);
		mbuscar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The EditText is looked up on each click of the item, once its action view has
				// been set.
				ebuscar = (EditText) item.getActionView().findViewById(R.id.layout_titulo);
				ebuscar.addTextChangedListener(FListadoMolestia.this);
				// Returning false lets the normal handling run, so the action view still expands.
				return false;
			}
		});

	}

	@Override
	public void afterTextChanged(Editable e) {
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence cs, int start, int before, int count) {
		// A new provider is set on every keystroke, and each one captures the same db helper.
		adapter.setFilterQueryProvider(new FilterQueryProvider() {
			@Override
			public Cursor runQuery(CharSequence constraint) {
				// The helper stays open for the list, and the adapter swaps in the returned cursor
				// and closes the old one.
				db.open();
				return db.searchMolestia(constraint.toString());
			}
		});
		// El proveedor de la consulta va antes de filtrar, que puede correr en seguida.
		adapter.getFilter().filter(cs.toString());

	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
		// id is the row id, not the list index: a CursorAdapter takes it from the cursor's _id
		// column. The int cast keeps only the low 32 bits.
		Intent in = new Intent(getActivity(), AContenidoRemedios.class);
		in.putExtra("codigo", (int)id);
		startActivity(in);
	}
	
	/**
	 * Uses the two-argument CursorAdapter constructor, which keeps the cursor passed in as
	 * mCursor.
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
			MolestiaHolder holder;
			// mDataValid is false when the adapter has no cursor, for example after
			// changeCursor(null) in onDestroyView.
			if (!mDataValid) {
				throw new IllegalStateException();
			}
			if (!mCursor.moveToPosition(position)) {
				throw new IllegalStateException();
			}

			// A null view means there is nothing to recycle: a row is inflated and its child views
			// are cached in a holder kept as the tag.
			if (view == null) {
				view = newView(mContext, mCursor, parent);
				holder = new MolestiaHolder();
				holder.txtNombreMolestia = (TextView) view.findViewById(R.id.name);
				holder.txtID = (TextView) view.findViewById(R.id.textID);
				holder.imgFavorito = (ImageView) view.findViewById(R.id.imgFavorito);
				view.setTag(holder);
			} else {
				holder = (MolestiaHolder) view.getTag();
			}
			
			// Values are read by column position: column 0 is the row code and column 1 is the
			// name. getColumnIndex of getColumnName(n) gives n back when the column names are
			// unique.
			String id = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(0)));
			String nombreMolestia = mCursor.getString(mCursor.getColumnIndex(mCursor.getColumnName(1)));
			
			holder.txtID.setText(id);
			holder.txtNombreMolestia.setText(nombreMolestia);
			Fonts.setFont(holder.txtNombreMolestia, getActivity());
			
			// The code is parsed back from the text just set, so a non-numeric column 0 throws
			// NumberFormatException.
			int codigo = Integer.parseInt(holder.txtID.getText().toString());
			// A stored state of 0 gives the green normal look, and any other state, such as 1,
			// gives the orange favourite look.
			if (comprobarEstado(codigo, null)) {
				normal(holder);
			} else {
				favorito(holder);
			}
			
			// The anonymous listener needs a final reference. The listener is set again on every
			// bind, so a recycled row reads the current row's code and name from its holder when
			// tapped.
			final MolestiaHolder holder1 = holder;
			holder.imgFavorito.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					int codigo = Integer.parseInt(holder1.txtID.getText().toString());
					String nombreMolestia = holder1.txtNombreMolestia.getText().toString();
					actualizarEstado(codigo, nombreMolestia, holder1);
				}
			});
			
			return view;
		}
	}
	
	/**
	 * Only the background differs between the two looks: orange here and green in normal; the icon
	 * is the same.
	 */
	private void favorito(MolestiaHolder holder) {	
		holder.imgFavorito.setImageResource(R.drawable.ic_rating_important);
		holder.imgFavorito.setBackgroundColor(getResources().getColor(R.color.naranja));
	}

	private void normal(MolestiaHolder holder) {
		holder.imgFavorito.setImageResource(R.drawable.ic_rating_important);
		holder.imgFavorito.setBackgroundColor(getResources().getColor(R.color.verde));
	}
	
	// Returns true when the item is not marked as favourite.
	private boolean comprobarEstado(int codigo, String nombreMolestia) {
		// Every bound row opens and closes a new FavoritoQuery, so scrolling costs one database
		// round trip per visible row.
		fb = new FavoritoQuery(getActivity());
		fb.open();
		int estado = fb.getState(codigo, TABLE_FAVORITOS_MOLESTIA);
		fb.close();
		
		if (estado == 0)
			return true;
		else 
			fb.close();
		
		return false;
	}
	
	/**
	 * Reads the current state, then writes its opposite: 0 becomes 1 with an alert-style message
	 * and the orange look, and 1 becomes 0 with an info-style message and the green look. Any
	 * other state changes nothing and shows nothing.
	 */
	private void actualizarEstado(int codigo, String nombreMolestia, MolestiaHolder holder) {
		fb = new FavoritoQuery(getActivity());
		fb.open();
		int estado = fb.getState(codigo, TABLE_FAVORITOS_MOLESTIA);

		if (estado == 0) {
			fb.updateState(1, codigo, TABLE_FAVORITOS_MOLESTIA);
			fb.close();
			// The message is anchored to the top of the screen.
			AppMsg.makeText(getActivity(),  ToastDebug.ToastMakeFavorios(nombreMolestia, 1), AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
			favorito(holder);
		} else if (estado == 1) {
			fb.updateState(0, codigo, TABLE_FAVORITOS_MOLESTIA);
			fb.close();
			AppMsg.makeText(getActivity(),  ToastDebug.ToastMakeFavorios(nombreMolestia, 0), AppMsg.STYLE_INFO).setLayoutGravity(Gravity.TOP).show();
			normal(holder);
		}
	}

	/**
	 * Caches a row's child views so recycled rows skip findViewById.
	 */
	static class MolestiaHolder {
		TextView txtNombreMolestia;
		TextView txtID;
		ImageView imgMenu;
		ImageView imgFavorito;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Sets the flag again when the fragment comes back, so its search item is still offered.
		setHasOptionsMenu(true);
	}
}
