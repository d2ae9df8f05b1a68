package com.selraren.nature.querys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selraren.nature.beans.PlantaDTO;
import com.selraren.nature.database.DatabaseSQLite;
import com.selraren.nature.interfaces.SQLiteConection;

/**
 * Clase que contiene todas las querys que nesecitan las plantas. 
 */
public class PlantaQuery implements SQLiteConection{

	private static final String TABLE_PLANTA = "planta";
	private static final String TABLE_FAVORITOS_PLANTA = "favoritosxplanta";
	private SQLiteDatabase database;
	private DatabaseSQLite db;
	
	public PlantaQuery(Context context){
		db = new DatabaseSQLite(context);
	}
	
	/**
	 * The row starts with state 0, meaning not a favourite. Later favourite changes update this
	 * row by _id.
	 */
	public void setFavoritosPlanta(int codigo, String nombre){
		ContentValues values = new ContentValues();
		
		values.put("_id", codigo);
		values.put("nombrePlanta", nombre);
		values.put("estadoPlanta", 0);
		
		database.insert(TABLE_FAVORITOS_PLANTA, null, values);
		
	}
	
	/**
	 * Método para insertar en la base de datos las plantas
	 * luego de crearse el objeto. 
	 * @param plantaDTO : Objeto creado del bean PlantaDTO.
	 * */
	public void addPlantas(PlantaDTO plantaDTO){		
		// No _id is put here, so the value comes from the table's own schema.
		ContentValues values = new ContentValues();		
		
		values.put("nombrePlanta", plantaDTO.getNombrePlanta());
		values.put("descripcionPlanta", plantaDTO.getDescripcionPlanta());
		values.put("propiedadPlanta", plantaDTO.getPropiedadPlanta());
		values.put("beneficioPlanta", plantaDTO.getBeneficioPlanta());
		values.put("usoPlanta", plantaDTO.getUsoPlanta());
		values.put("ventajaPlanta", plantaDTO.getVentajaPlanta());
		values.put("efectoPlanta", plantaDTO.getEfectoPlanta());
		values.put("contraindicacionPlanta", plantaDTO.getContraindicacionPlanta());
		
		database.insert(TABLE_PLANTA, null, values);		
	}
	
	/**
	 * Método para devolver todas las plantas en un Cursor.
	 * @return cursor : Cursor con todas las plantas existentes.
	 * */
	public Cursor getCursorPlantas(){
		return database.rawQuery("SELECT * FROM " + TABLE_PLANTA, null);
	}
	
	/**
	 * Método para devolver los datos cargados de la planta selecionada
	 * @return plantaDTO : Object del bean PlantaDTO con la informacion de la planta.
	 * */
	public PlantaDTO getPlantas(int codigo){
		// Returns null when no row has that code. The id is not carried into the DTO.
		PlantaDTO plantaDTO = null;
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_PLANTA + " WHERE _id = " + codigo, null);
		
		if(cursor.moveToFirst()){
			plantaDTO = new PlantaDTO(null, 
					cursor.getString(cursor.getColumnIndex("nombrePlanta")), 
					cursor.getString(cursor.getColumnIndex("descripcionPlanta")), 
					cursor.getString(cursor.getColumnIndex("propiedadPlanta")), 
					cursor.getString(cursor.getColumnIndex("beneficioPlanta")),
					cursor.getString(cursor.getColumnIndex("usoPlanta")),
					cursor.getString(cursor.getColumnIndex("ventajaPlanta")),
					cursor.getString(cursor.getColumnIndex("efectoPlanta")),
					cursor.getString(cursor.getColumnIndex("contraindicacionPlanta")));			
		}		
		cursor.close();
		return plantaDTO;
	}
	
	/**
	 * COUNT(*) always yields one row. The count is printed and then read again; 0 means the table
	 * is empty.
	 */
	public int verificarDatosPlantas(){
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_PLANTA, null);
		cursor.moveToFirst();
		System.out.println(cursor.getInt(0));
		int cantidad = cursor.getInt(0);
		cursor.close();
		
		return cantidad;
	}
	
	/**
	 * Método para buscar planta por su nombre.
	 * @param inputText: Variable de entrada para comprobar el texto registrado en el campo de texto
	 * @return mCursor : Cursor con el nombre de las plantas que fueron hecho el husqueda.
	 */
	public Cursor searchPlanta(String inputText) throws SQLException {
		Cursor mCursor;
		
		// Unlike searchMolestia, only _id and nombrePlanta are returned. Null or empty text
		// returns all rows; other text is matched as a "%text%" substring.
		if (inputText == null || inputText.length() == 0) {
			mCursor = database.query(TABLE_PLANTA, new String[] { "_id",
	          		"nombrePlanta" }, 
					null, null, null, null, null);
			
		}else{
			mCursor = database.query(true, TABLE_PLANTA, new String[] { "_id",
	          		"nombrePlanta" }, 
					"nombrePlanta like ?", new String[] { "%" + inputText + "%" }, null, null, null, null);
		}

		if (mCursor != null) {
			mCursor.moveToFirst();
		}
	    return mCursor;
	}

	@Override
	public void open() {
		database = db.getWritableDatabase();
		
	}

	@Override
	public void close() {
		db.close();
		
	}
	
}
