package com.selraren.nature.querys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selraren.nature.beans.MolestiaDTO;
import com.selraren.nature.database.DatabaseSQLite;
import com.selraren.nature.interfaces.SQLiteConection;

/**
 * Clase que contiene todas las querys que nesecitan las molestias. 
 */
public class MolestiaQuery implements SQLiteConection{

	private static final String TABLE_MOLESTIA = "molestia";
	private static final String TABLE_FAVORITOS_MOLESTIA = "favoritosxmolestia";
	private SQLiteDatabase database;
	private DatabaseSQLite db;
	
	public MolestiaQuery(Context context){
		db = new DatabaseSQLite(context);
	}
	
	/** {@inheritDoc}*/
	@Override
	public void open() {
		database = db.getWritableDatabase();
	}

	/** {@inheritDoc}*/
	@Override
	public void close() {
		db.close();
	}
	
	/**
	 * Método para insertar en la base de datos el estado del registro
	 * o simplemente cuando selescionamos una molestia favorita. 
	 * @param codigo : Código de la molestia.
	 * @param nombre : Nombre de la molestia.
	 * */
	public void setFavoritosMolestia(int codigo, String nombre){
		// The row starts with state 0, meaning not a favourite. Later favourite changes update
		// this row by _id.
		ContentValues values = new ContentValues();
		
		values.put("_id", codigo);
		values.put("nombreMolestia", nombre);
		values.put("estadoMolestia", 0);
		
		database.insert(TABLE_FAVORITOS_MOLESTIA, null, values);
		
	}
	
	/**
	 * Método para insertar en la base de datos las molestias
	 * luego de crearse el objeto. 
	 * @param molestiaDTO : Objeto creado del bean MolestiaDTO.
	 * */
	public void addMolestias(MolestiaDTO molestiaDTO){		
		// No _id is put here, so the value comes from the table's own schema.
		ContentValues values = new ContentValues();		
		
		values.put("nombreMolestia", molestiaDTO.getNombreMolestia());
		values.put("descripcionMolestia", molestiaDTO.getDescripcionMolestia());
		values.put("sintomaMolestia", molestiaDTO.getSintomaMolestia());
		values.put("causaMolestia", molestiaDTO.getCausaMolestia());
		values.put("dietaMolestia", molestiaDTO.getDietaMolestia());
		
		database.insert(TABLE_MOLESTIA, null, values);		
	}
	
	/**
	 * Método para devolver todas las molestias en un Cursor.
	 * @return cursor : Cursor con todas las molestias existentes.
	 * */
	public Cursor getCursorMolestias(){
		return database.rawQuery("SELECT * FROM " + TABLE_MOLESTIA, null);
	}
	
	/**
	 * Método para devolver los datos cargados de la molestia selecionada
	 * @return molestiaDTO : Objeto del bean MolestiaDTO con la informacion de la molestia.
	 * */
	public MolestiaDTO getMolestias(int codigo){
		// Returns null when no row has that code. The DTO's first argument is always null, so the
		// id is not carried over.
		MolestiaDTO molestiaDTO = null;
		Cursor cursor = database.rawQuery("SELECT * FROM " + TABLE_MOLESTIA + " WHERE _id = " + codigo, null);
		
		if(cursor.moveToFirst()){
			molestiaDTO = new MolestiaDTO(null, 
					cursor.getString(cursor.getColumnIndex("nombreMolestia")), 
					cursor.getString(cursor.getColumnIndex("descripcionMolestia")), 
					cursor.getString(cursor.getColumnIndex("sintomaMolestia")), 
					cursor.getString(cursor.getColumnIndex("causaMolestia")),
					cursor.getString(cursor.getColumnIndex("dietaMolestia")));			
		}		
		cursor.close();
		return molestiaDTO;
	}
	
	/**
	 * Método para verificar que en la tabla ya no hayan registros para no insertar mas registros duplicados.
	 * @return cantidad: Variable numerica con la cantidad de registros insertados en la tabla.
	 * */
	public int verificarDatosMolestia(){
		// COUNT(*) always yields exactly one row, so column 0 can be read after moveToFirst. A
		// result of 0 means the table is empty.
		Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM " + TABLE_MOLESTIA, null);
		cursor.moveToFirst();
		int cantidad = cursor.getInt(0);
		cursor.close();
		
		return cantidad;
	}
	
	/**
	 * Método para buscar molestia por su nombre.
	 * @param inputText: Variable de entrada para comprobar el texto registrado en el campo de texto
	 * @return mCursor : Cursor con el nombre de las molestias que fueron hecho el husqueda.
	 */
	public Cursor searchMolestia(String inputText) throws SQLException {
		Cursor mCursor;
		
		// Null or empty text returns every row. Other text is bound as an argument and wrapped for
		// a substring match, so "dolor" becomes "%dolor%". Any % or _ typed by the user also act
		// as wildcards, and distinct rows are requested.
		if (inputText == null || inputText.length() == 0) {
			mCursor = database.query(TABLE_MOLESTIA, new String[] { "_id",
	          		"nombreMolestia", "descripcionMolestia", "sintomaMolestia",
	          		"causaMolestia", "dietaMolestia" }, 
					null, null, null, null, null);
			
		}else{
			mCursor = database.query(true, TABLE_MOLESTIA, new String[] { "_id",
	          		"nombreMolestia", "descripcionMolestia", "sintomaMolestia",
	          		"causaMolestia", "dietaMolestia" }, 
					"nombreMolestia like ?", new String[] { "%" + inputText + "%" }, null, null, null, null);
		}

		// The cursor is returned already positioned on its first row, if there is one.
		if (mCursor != null) {
			mCursor.moveToFirst();
		}
	    return mCursor;
	}
	
}
