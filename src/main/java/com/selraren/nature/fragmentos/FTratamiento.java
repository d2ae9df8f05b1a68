/*
 * Builds one card for each treatment of the item whose name is the host activity's title, stacked
 * in a LinearLayout. onCreateView inflates the layout, and onActivityCreated then runs initView,
 * which reads the treatments through TratamientoQuery, adds a CardTratamiento for each one and
 * closes the query helper.
 */
package com.selraren.nature.fragmentos;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selraren.nature.beans.TratamientoDTO;
import com.selraren.nature.main.R;
import com.selraren.nature.querys.TratamientoQuery;
import com.selraren.nature.widgets.CardTratamiento;

import java.util.ArrayList;

public class FTratamiento extends Fragment{

	private LinearLayout ln;
	private TratamientoQuery tq;
	private CardTratamiento[] ct;
	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here rather than in onCreate because initView needs getView from onCreateView.
		initView();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.main_tratamiento, container,false);
	}
	
	private void initView(){
		tq = new TratamientoQuery(getActivity());
		// The activity title is the lookup key for the treatment query.
		String nombre = getActivity().getTitle().toString();
		ln = (LinearLayout)getView().findViewById(R.id.lnTratamiento);
		tq.open();
		ArrayList<TratamientoDTO> lista = tq.getTratamientos(nombre);
		// One card slot for each result; an empty list adds no cards.
		ct = new CardTratamiento[lista.size()];
		
		for (int i = 0; i < lista.size(); i++) {
			ct[i] = new CardTratamiento(getActivity());
			ct[i].setDatos(lista.get(i).getNombreTratamiento(), lista.get(i).getDescripcionTratamiento());
			// Each card wraps its content in both directions inside lnTratamiento.
			ct[i].setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT));
			ln.addView(ct[i]);
		}
		
		tq.close();
	}
}
