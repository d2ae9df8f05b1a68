package com.selraren.nature.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.selraren.nature.datasource.GetDatos;
import com.selraren.nature.interfaces.InitActivity;
import com.selraren.nature.querys.MolestiaQuery;
import com.selraren.nature.querys.PlantaQuery;
import com.selraren.nature.querys.TratamientoQuery;
import com.selraren.nature.utilidades.Conexion;
import com.selraren.nature.utilidades.Fonts;
import com.devspark.appmsg.AppMsg;

/**
 * 
 * Pantalla de inicio dond se hacen la insersion de los datos 
 * hacia la base de datos (local).
 */
public class AInicio extends SherlockActivity implements View.OnClickListener, InitActivity{

	private Button btnEntrar;
	
	private MolestiaQuery mq;
	private PlantaQuery pq;
	private TratamientoQuery tq;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// initActionBar has an empty body, so calling it before super.onCreate has no effect.
		initActionBar();
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_up_left, R.anim.slide_up_right);
		setContentView(R.layout.main_inicio);
		initView();
		
	}
	
	@Override
	public void onClick(View v) {
		
		if(v.equals(btnEntrar)){
			openDatabases();
			// Data is downloaded only when all three tables are empty; if any table has a row, the
			// main screen opens. The databases are closed on both paths.
			if((mq.verificarDatosMolestia() == 0) && (pq.verificarDatosPlantas() == 0) && (tq.verificarDatosTratamiento() == 0)){
				if(Conexion.getInternetState(this)){
					new GetDatos(this).execute();
				}else{
					AppMsg.makeText(this, "Se Necesita Conneción a Internet", AppMsg.STYLE_ALERT).setLayoutGravity(Gravity.TOP).show();
				}	
			}else{
				Intent principal = new Intent(this, APrincipal.class);
				startActivity(principal);
			}			
			closeDatabases();
		}
	}

    @Override
    public void initView() {
    	btnEntrar = (Button) findViewById(R.id.btnEntrar);
		btnEntrar.setOnClickListener(this);
		Fonts.setFont(btnEntrar, getApplicationContext());
    }

    @Override
    public void initActionBar() {

    }
	
	private void openDatabases(){
		mq = new MolestiaQuery(this);
		pq = new PlantaQuery(this);
		tq = new TratamientoQuery(this);
				
		mq.open();
		pq.open();
		tq.open();
	}
	
	private void closeDatabases(){
		mq.close();
		pq.close();
		tq.close();
	}

}
