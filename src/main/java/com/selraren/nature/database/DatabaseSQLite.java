package com.selraren.nature.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selraren.nature.utilidades.SQLiteTables;

/** Clase que maneja la Creacion y Actualizacion de la base de datos **/
public class DatabaseSQLite extends SQLiteOpenHelper {

	/**
	 * These names are used only by the DROP statements in onUpgrade; the CREATE statements come
	 * from SQLiteTables.
	 */
	private static final String TABLE_TRATAMIENTO = "tratamiento";
	private static final String TABLE_FAVORITOS_MOLESTIA = "favoritosxmolestia";
	private static final String TABLE_FAVORITOS_PLANTA = "favoritosxplanta";
	private static final String TABLE_MOLESTIA = "molestia";
	private static final String TABLE_PLANTA = "planta";

	private static final String DATABASE_NAME = "nature";
	/**
	 * Raising this number makes SQLiteOpenHelper call onUpgrade on existing installs.
	 */
	private static final int DATABASE_VERSION = 1;

	// Constructor
	public DatabaseSQLite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Cuando se crea la BD, llama al metodo para crear cada una de
	// las tablas de la BD que estan en SQLiteTables
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(SQLiteTables.createMolestia());
		db.execSQL(SQLiteTables.createPlanta());
		db.execSQL(SQLiteTables.createFavoritoxMolestia());
		db.execSQL(SQLiteTables.createFavoritoxPlanta());
		db.execSQL(SQLiteTables.createTratamiento());
	}

	// Sirve para actualizar la BD cuando exista un cambio en la misma
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Upgrade drops all five tables, favoritos included, instead of migrating them; onCreate
		// then rebuilds them empty.
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOLESTIA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLANTA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRATAMIENTO);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITOS_MOLESTIA);
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_FAVORITOS_PLANTA);
		onCreate(db);
	}

}
