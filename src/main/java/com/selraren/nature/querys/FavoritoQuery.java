package com.selraren.nature.querys;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.selraren.nature.database.DatabaseSQLite;
import com.selraren.nature.interfaces.SQLiteConection;

/**
 * Clase que contiene todas las querys que nescesitan los favoritos guardados. 
 */
public class FavoritoQuery implements SQLiteConection{
	
	/**
	 * These names must match the favourite tables used by MolestiaQuery and PlantaQuery. The
	 * String-based methods do nothing for any other name.
	 */
	private static final String TABLE_FAVORITOS_MOLESTIA = "favoritosxmolestia";
	private static final String TABLE_FAVORITOS_PLANTA = "favoritosxplanta";
	
	private DatabaseSQLite db;
	private SQLiteDatabase database;
	private PlantaQuery pq;
	private MolestiaQuery mq;
		
	/**
	 * The two query objects are used only by searchFavoritos, which opens each one; close closes
	 * them, so a search's cursor stays readable until then.
	 */
	public FavoritoQuery(Context context){
		db = new DatabaseSQLite(context);
		mq = new MolestiaQuery(context);
		pq = new PlantaQuery(context);
	}

	/** {@inheritDoc}*/
	@Override
	public void open() throws SQLException{
		database = db.getWritableDatabase();
	}

	/** {@inheritDoc}*/
	@Override
	public void close(){
		db.close();
		mq.close();
		pq.close();
	}
	
	/**
	 * Metodo para devolver el estado de las molestias/plantas.
	 * @param codigo : Código del registro.
	 * @param table : Nombre de la tabla de dode se hace la lectura.
	 * @return state : El estado del registro.
	 */
	public int getState(int codigo, String table){
		// Returns 0 when the table name matches neither table. It also returns 0 when no row has
		// that code, because getInt then throws and the catch swallows the exception. The cursor is
		// closed either way.
		Cursor cursor = null;
		int state = 0;
		
		try {
			if(table.equals(TABLE_FAVORITOS_MOLESTIA)){
				cursor = database.rawQuery("SELECT estadoMolestia FROM " + TABLE_FAVORITOS_MOLESTIA + " WHERE _id = " + codigo, null);
				cursor.moveToFirst();
				state = cursor.getInt(0);
				
			}else if(table.equals(TABLE_FAVORITOS_PLANTA)){
				cursor = database.rawQuery("SELECT estadoPlanta FROM " + TABLE_FAVORITOS_PLANTA + " WHERE _id = " + codigo, null);
				cursor.moveToFirst();
				state = cursor.getInt(0);				
			}
		} catch (Exception e) {
			
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		
		return state;
	}
	
	/**
	 * Método para guardar el estado de los favoritos.
	 * @param nombre : Nombre de la molestia/planta.
	 * @param state : Estado del registro.
	 * @param codigo : Código del registro.
	 * @param table : Nombre de la tabla donde se hace la inserción.
	 * @return commit : Variable que condicionada si se hizo la inserción del estado.
	 */
	public int setState(String nombre, int state, int codigo, String table){
		// commit only reports that the table name matched. The result of insert is not read, so it
		// stays 1 even when no row is added.
		ContentValues values = new ContentValues();
		int commit = 0;
		
		if(table.equals(TABLE_FAVORITOS_MOLESTIA)){
			values.put("_id", codigo);
			values.put("nombreMolestia", nombre);
			values.put("estadoMolestia", state);
			database.insert(TABLE_FAVORITOS_MOLESTIA, null, values);
			commit = 1;
			
		}else if(table.equals(TABLE_FAVORITOS_PLANTA)){
			values.put("_id", codigo);
			values.put("nombrePlanta", nombre);
			values.put("estadoPlanta", state);
			database.insert(TABLE_FAVORITOS_PLANTA, null, values);
			commit = 1;	
			
		}
		
		return commit;
	}
	
	/**
	 * Método para actualizar la tabla de que tiene registro el codigo.
	 * @param state : Estado del registro.
	 * @param codigo : Código del registro.
	 * @param table : Nombre de la tabla donde se hace la actualización.
	 * @return commit : Variable que condicionada si se hizo la inserción del estado.
	 */
	public int updateState(int state, int codigo, String table){		
		// _id is written back with the same value. commit is 1 even when no row has that code.
		ContentValues values = new ContentValues();
		int commit = 0;
		
		if(table.equals(TABLE_FAVORITOS_MOLESTIA)){
			values.put("_id", codigo);
			values.put("estadoMolestia", state);
			database.update(TABLE_FAVORITOS_MOLESTIA, values, "_id = " + codigo, null);
			commit = 1;
			
		}else if(table.equals(TABLE_FAVORITOS_PLANTA)){
			values.put("_id", codigo);
			values.put("estadoPlanta", state);
			database.update(TABLE_FAVORITOS_PLANTA, values, "_id = " + codigo, null);
			commit = 1;	
			
		}
		
		return commit;
	}
	
	/**
	 * Método para actualizar los datos de una tabla respecto al favorito agregado o quitado.
	 * @param state : Estado del registro.
	 * @param codigo : Código del registro.
	 * @param table : Nombre de la tabla donde se hace la actualización.
	 * @return commit : Variable que condicionada si se hizo la inserción del estado.
	 */
	public int updateStateFavoritos(int state, int codigo, int table){
		// Same update as updateState, but the table is chosen by index: 0 is molestia and 1 is
		// planta, matching AFavoritos page positions.
		ContentValues values = new ContentValues();
		int commit = 0;
		
		if(table == 0){
			values.put("_id", codigo);
			values.put("estadoMolestia", state);
			database.update(TABLE_FAVORITOS_MOLESTIA, values, "_id = " + codigo, null);
			commit = 1;
			
		}else if(table == 1){
			values.put("_id", codigo);
			values.put("estadoPlanta", state);
			database.update(TABLE_FAVORITOS_PLANTA, values, "_id = " + codigo, null);
			commit = 1;	
			
		}
		
		return commit;
	}
	
	/**
	 * Método para devolver el cursor de las molestias/plantas favoritas según el estado.
	 * @return cursor: Cursor con el estado de los favoritos guardados.
	 */
	public Cursor getCursorFavoritos(int position){
		// State 1 marks a favourite. Any position other than 0 or 1 returns null.
		Cursor cursor = null;
		
		if(position == 0){
			cursor = database.rawQuery("SELECT * FROM " + TABLE_FAVORITOS_MOLESTIA + " where estadoMolestia = 1", null);
			
		}else if(position == 1){
			cursor = database.rawQuery("SELECT * FROM " + TABLE_FAVORITOS_PLANTA + " where estadoPlanta = 1", null);
		}		
		return cursor;
	}
	
	/**
	 * Borra la lista de favoritos según si las molestias o de las planas. <b>Pero estas se quedan en la tabla de origen.</b>
	 * @param table : Condicional que verifica la tabla de donde se hace la actualización.
	 * @return borrado:  Variable de comprobación de que se actualizaron los registros.
	 * */
	public boolean dropFavoritos(int table){
		// Rows are not deleted; every state is set to 0. This keeps the rows in place for later
		// updates by _id. Returns false only for an unknown index.
		ContentValues values = new ContentValues();
		boolean borrado;
		
		if(table == 0){			
			values.put("estadoMolestia", 0);
			database.update(TABLE_FAVORITOS_MOLESTIA, values, null, null);
			borrado = true;
			
		}else if(table == 1){
			values.put("estadoPlanta", 0);
			database.update(TABLE_FAVORITOS_PLANTA, values, null, null);
			borrado = true;
			
		}else{
			borrado = false;
			
		}
		
		
		return borrado;
	}
	
	/**
	 * Método para buscar molestias y plantas por su nombre.
	 * @param inputText: Variable de entrada para comprobar el texto registrado en el campo de texto.
	 * @param pos : Condicional que verifica la tabla de donde se hace la consulta.
	 * @return cursor : Cursor con el nombre de las plantas o molestias que fueron hecho el husqueda.
	 */
	public Cursor searchFavoritos(String inputText, int pos) {	
		// Searches the source tables, not the favourites tables. Any pos other than 0 or 1 returns
		// null.
		Cursor cursor = null;
		
		if (pos == 0) {
			mq.open();
			cursor = mq.searchMolestia(inputText);
			
		}else if(pos == 1){
			pq.open();
			cursor = pq.searchPlanta(inputText);
		}
		
		return cursor;
	}
}
