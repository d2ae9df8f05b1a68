package com.selraren.nature.interfaces;

import android.database.SQLException;

/**
 * Interface para abrir y cerrar las conexiones de las clases query.
 */
public interface SQLiteConection {
	
	/**
	 * Query classes need open before any query runs; close closes the helper each class created.
	 */
	public void open() throws SQLException;
	public void close();

}
