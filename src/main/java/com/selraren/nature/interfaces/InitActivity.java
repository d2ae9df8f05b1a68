package com.selraren.nature.interfaces;

/**
 * 
 * Interface para inicializar las actividades.
 */
public interface InitActivity {
	
	/**
	 * Contract for activity setup: initView binds the widgets and initActionBar configures the
	 * action bar.
	 */
	public void initView();
	public void initActionBar();

}
