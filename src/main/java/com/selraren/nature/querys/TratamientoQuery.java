package com.selraren.nature.querys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selraren.nature.beans.TratamientoDTO;
import com.selraren.nature.database.DatabaseSQLite;
import com.selraren.nature.interfaces.SQLiteConection;

import java.util.ArrayList;

/**
 * Clase que contiene todas las querys que nesecitan los tratamientos. 
 */
public class TratamientoQuery implements SQLiteConection{

	private static final String TABLE_TRATAMIENTO = "tratamiento";
	private SQLiteDatabase database;
	private DatabaseSQLite db;
	
	public TratamientoQuery(Context context){
		db = new DatabaseSQLite(context);
	}
	
	/**
	 * Método para verificar la cantida de datos que existane en las tablas.
	 * @return cantidad: Valor numerico con las cantidad de registros en al tabla.
	 * */
	public int verificarDatosTratamiento(){
		// COUNT(*) always yields one row; 0 means the table is empty.
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_TRATAMIENTO, null);
		cursor.moveToFirst();
		int cantidad = cursor.getInt(0);
		cursor.close();
		
		return cantidad;
	}
	
	/** {@inheritDoc } */
	@Override
	public void open() throws SQLException {
		database = db.getWritableDatabase();
	}

	/** {@inheritDoc } */
	@Override
	public void close() {
		db.close();
	}
	
	/**
	 * Método para insertar en la base de datos los tratamientos
	 * luego de crearse el objeto. 
	 * @param tratamientoDTO : Object del bean TratamientoDTO.
	 * */
	public void addTratamientos(TratamientoDTO tratamientoDTO){		
		ContentValues values = new ContentValues();		
		
		values.put("nombreTratamiento", tratamientoDTO.getNombreTratamiento());
		values.put("descripcionTratamiento", tratamientoDTO.getDescripcionTratamiento());
		values.put("contenidoTratamiento", tratamientoDTO.getContenidoTratamiento());

		database.insert(TABLE_TRATAMIENTO, null, values);		
	}
	
	/**
	 * Rows match when contenidoTratamiento equals the argument exactly. A null argument becomes
	 * the text "null". No match gives an empty list, never null.
	 */
	public ArrayList<TratamientoDTO> getTratamientos(String nombreMolestia){
		ArrayList<TratamientoDTO> listaTratamientos = new ArrayList<TratamientoDTO>();
		
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_TRATAMIENTO + " WHERE contenidoTratamiento = ?", new String[] { String.valueOf(nombreMolestia) });
		
		// moveToNext starts before the first row, so every matching row is visited.
		while(cursor.moveToNext()){			
			TratamientoDTO tratamientoDTO = new TratamientoDTO(null, 
					cursor.getString(cursor.getColumnIndex("nombreTratamiento")),
					cursor.getString(cursor.getColumnIndex("descripcionTratamiento")),
					cursor.getString(cursor.getColumnIndex("contenidoTratamiento")));			
			
			listaTratamientos.add(tratamientoDTO);
		}
		cursor.close();
				
		return listaTratamientos;
	}
}
