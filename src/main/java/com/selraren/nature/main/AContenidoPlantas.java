/*
 * Shows the chosen planta by placing one FContenidoPlanta into contenedorContenido of the
 * main_contenido layout. initView must run after setContentView, because the container only exists
 * once that layout is inflated. The action bar only gets the launcher icon.
 */
package com.selraren.nature.main;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selraren.nature.fragmentos.FContenidoPlanta;
import com.selraren.nature.interfaces.InitActivity;

/**
 * 
 * Actividad que muestra el contenido de la planta elegida (extra "codigo").
 */
public class AContenidoPlantas extends SherlockFragmentActivity implements InitActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_contenido);
		initView();
		initActionBar();
	}

	@Override
	public void initView() {
		// Al recrearse la actividad el fragment ya esta.
		if(getSupportFragmentManager().findFragmentById(R.id.contenedorContenido) == null){
			getSupportFragmentManager().beginTransaction()
			.add(R.id.contenedorContenido, new FContenidoPlanta())
			.commit();
		}
	}

	/**
	 * Only the icon is set here, so the bar title stays whatever the activity title is.
	 */
	@Override
	public void initActionBar() {
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
	}
}
