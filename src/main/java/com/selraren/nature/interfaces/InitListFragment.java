package com.selraren.nature.interfaces;

/**
 * Interface para inicializar el declarar los objetos de visibilidad.
 */
public interface InitListFragment {
	
	/**
	 * Single setup hook in which the implementing fragment looks up and binds its views.
	 */
	public void initView();

}
