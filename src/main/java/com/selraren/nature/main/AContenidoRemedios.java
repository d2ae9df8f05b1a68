/*
 * Shows the chosen molestia together with its tratamientos. Two fragments go into the two
 * containers of the shared main_contenido layout, which is the same layout AContenidoPlantas uses.
 * initView depends on setContentView having inflated both containers first.
 */
package com.selraren.nature.main;

import android.os.Bundle;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selraren.nature.fragmentos.FContenidoMolestia;
import com.selraren.nature.fragmentos.FTratamiento;
import com.selraren.nature.interfaces.InitActivity;

/**
 * 
 * Actividad que muestra el contenido de la molestia elegida (extra "codigo") y sus tratamientos.
 */
public class AContenidoRemedios extends SherlockFragmentActivity implements InitActivity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_contenido);
		initView();
		initActionBar();
	}

	@Override
	public void initView() {
		// FContenidoMolestia va primero: pone el titulo con el que FTratamiento busca los
		// tratamientos. Al recrearse la actividad los fragments ya estan.
		if(getSupportFragmentManager().findFragmentById(R.id.contenedorContenido) == null){
			// Both fragments are added in one transaction, so they are attached together. The
			// guard checks only contenedorContenido, on the premise that the two fragments are
			// always restored together.
			getSupportFragmentManager().beginTransaction()
			.add(R.id.contenedorContenido, new FContenidoMolestia())
			.add(R.id.contenedorTratamiento, new FTratamiento())
			.commit();
		}
	}

	@Override
	public void initActionBar() {
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
	}
}
