/*
 * Holds the SQLite column names and CREATE TABLE statements for five tables: ailments, plants,
 * treatments, and favourites for ailments and for plants. Each create method joins the column
 * constants into one statement, so renaming a constant changes both the schema and any query that
 * uses it. The key column is named "_id" in every table, the name Android's CursorAdapter expects.
 */
package com.selraren.nature.utilidades;

public class SQLiteTables {
	//	Tabla Molestia
	public static final String CODIGO_MOLESTIA = "_id";
	public static final String NOMBRE_MOLESTIA = "nombreMolestia";
	public static final String DESCRIPCION_MOLESTIA = "descripcionMolestia";
	public static final String SINTOMA_MOLESTIA = "sintomaMolestia";
	public static final String CAUSA_MOLESTIA = "causaMolestia";
	public static final String DIETA_MOLESTIA = "dietaMolestia";
	//	TABLA PLANTA
	public static final String CODIGO_PLANTA = "_id";
	public static final String NOMBRE_PLANTA = "nombrePlanta";
	public static final String DESCRIPCION_PLANTA = "descripcionPlanta";
	public static final String PROPIEDAD_PLANTA = "propiedadPlanta";
	public static final String BENEFICIO_PLANTA = "beneficioPlanta";
	public static final String USO_PLANTA = "usoPlanta";
	public static final String VENTAJA_PLANTA = "ventajaPlanta";
	public static final String EFECTO_PLANTA = "efectoPlanta";
	public static final String CONTRAINDICACION_PLANTA = "contraindicacionPlanta";
	//	TABLA TRATAMIENTO
	public static final String CODIGO_TRATAMIENTO = "_id";
	public static final String NOMBRE_TRATAMIENTO = "nombreTratamiento";
	public static final String DESCRIPCION_TRATAMIENTO = "descripcionTratamiento";
	public static final String CONTENIDO_TRATAMIENTO = "contenidoTratamiento";
	// TABLA FAVORITO POR MOLESTIA
	public static final String CODIGO_FAVORITO_MOLESTIA = "_id";
	/**
	 * Same column name as NOMBRE_MOLESTIA, but in the favoritosxmolestia table.
	 */
	public static final String NOMBRE_FAVORITO_MOLESTIA = "nombreMolestia";
	public static final String ESTADO_FAVORITO_MOLESTIA = "estadoMolestia";
	// TABLA FAVORITO POR PLANTA
	public static final String CODIGO_FAVORITO_PLANTA = "_id";
	/**
	 * Same column name as NOMBRE_PLANTA, but in the favoritosxplanta table.
	 */
	public static final String NOMBRE_FAVORITO_PLANTA = "nombrePlanta";
	public static final String ESTADO_FAVORITO_PLANTA = "estadoPlanta";

	// Sentencias SQL
	public static final String createMolestia() {
		// In SQLite, INTEGER PRIMARY KEY makes _id an alias of the rowid, so inserting a row
		// without an _id gives it the next free integer key.
		return "CREATE TABLE molestia ("

				+ CODIGO_MOLESTIA + " INTEGER PRIMARY KEY ,"
				+ NOMBRE_MOLESTIA + " TEXT,"
				+ DESCRIPCION_MOLESTIA + " TEXT,"
				+ SINTOMA_MOLESTIA + " TEXT,"
				+ CAUSA_MOLESTIA + " TEXT,"
				+ DIETA_MOLESTIA + " TEXT)";

	}

	public static final String createPlanta() {
		return "CREATE TABLE planta ("

				+ CODIGO_PLANTA + " INTEGER PRIMARY KEY ,"
				+ NOMBRE_PLANTA + " TEXT,"
				+ DESCRIPCION_PLANTA + " TEXT,"
				+ PROPIEDAD_PLANTA + " TEXT,"
				+ BENEFICIO_PLANTA + " TEXT,"
				+ USO_PLANTA + " TEXT,"
				+ VENTAJA_PLANTA + " TEXT,"
				+ EFECTO_PLANTA + " TEXT,"
				+ CONTRAINDICACION_PLANTA + " TEXT)";

	}

	public static final String createTratamiento() {
		return "CREATE TABLE tratamiento ("

				+"_id"+ " INTEGER PRIMARY KEY ,"
				+NOMBRE_TRATAMIENTO+ " TEXT,"
				+DESCRIPCION_TRATAMIENTO+ " TEXT,"
				+CONTENIDO_TRATAMIENTO+ " TEXT)";

	}

	public static final String createFavoritoxMolestia() {
		// Here _id is a plain INTEGER and not a key, so nothing stops two rows from having the
		// same _id; estadoMolestia is stored as an integer.
		return "CREATE TABLE favoritosxmolestia ("
				+"_id"+ " INTEGER,"
				+NOMBRE_FAVORITO_MOLESTIA+ " TEXT,"
				+ESTADO_FAVORITO_MOLESTIA+" INTEGER)";
	}

	public static final String createFavoritoxPlanta() {
		// Built the same way as favoritosxmolestia: _id is a plain INTEGER, so rows may repeat it,
		// with an integer state column.
		return "CREATE TABLE favoritosxplanta ("
				+"_id"+ " INTEGER,"
				+NOMBRE_FAVORITO_PLANTA+ " TEXT,"
				+ESTADO_FAVORITO_PLANTA +" INTEGER)";
	}
}
