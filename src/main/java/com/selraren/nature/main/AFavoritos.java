/*
 * Shows favorite molestias and plantas in two swipeable pages, each a FListadoFavorito for
 * position 0 or 1, with action bar tabs that mirror the pager. Swiping selects the matching tab
 * and choosing a tab moves the pager, so both keep the same index. The trash action asks for
 * confirmation and then clears the favorite state of every row in the table for the current page.
 * After that, and on every resume, the pager gets its adapter again so the lists are rebuilt from
 * the database.
 */
package com.selraren.nature.main;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.selraren.nature.fragmentos.FListadoFavorito;
import com.selraren.nature.interfaces.InitActivity;
import com.selraren.nature.querys.FavoritoQuery;
import com.selraren.nature.utilidades.Dialogs;

import java.util.Locale;

/**
 * 
 * Actividad que muestra el menu con la lista de favoritos.
 */
public class AFavoritos extends SherlockFragmentActivity implements InitActivity, ActionBar.TabListener{

	private PageAdapter adapter;
	private ViewPager pager;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_principal);
		initView();
		initActionBar();
	}

	@Override
	public void initView() {
		// One tab is added per adapter page, so getCount and getPageTitle decide both the pages
		// and the tab labels.
		adapter = new PageAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				// Keeps the tab in step when the user swipes; onTabSelected does the reverse.
				getSupportActionBar().setSelectedNavigationItem(position);
			}
		});
		
		for(int i = 0; i < adapter.getCount(); i++){
			
			getSupportActionBar().addTab(getSupportActionBar().newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
			
			
		}
	}

    @Override
    public void initActionBar() {
        getSupportActionBar().setTitle(R.string.app_name);
        getSupportActionBar().setIcon(R.drawable.ic_launcher);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        // Tab navigation mode is what makes the tabs added in initView visible.
        getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
        establecerTitulo();
    }
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem vaciar = menu.add("Vaciar");
		vaciar.setIcon(R.drawable.ic_action_trash);
		vaciar.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
			
		vaciar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				// The page index (0 molestias, 1 plantas) also serves as the table selector for
				// dropFavoritos.
				int posicion = pager.getCurrentItem();
				borrarFavoritos(posicion);
				return false;
			}
		});
		
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = false;
		
	    switch (item.getItemId()) {
	    case android.R.id.home:
	    	// Home starts APrincipal; only this item is reported as handled.
	    	Intent principal = new Intent(this, APrincipal.class);
			startActivity(principal);
		
	        handled = true;
	    }	
	    
	    return handled;	    
	}
	
	@SuppressLint("DefaultLocale")
	public void establecerTitulo(){
		try {	
			int idTitulo;
			
		     // From Honeycomb on, the title belongs to the platform action bar, so its id is
		     // looked up by name in the system resources; older versions use the ActionBarSherlock
		     // title view.
		     if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.HONEYCOMB) {             
		    	 idTitulo = Resources.getSystem().getIdentifier("action_bar_title", "id", "android");
		    } 
		     else { 
		    	 idTitulo= R.id.abs__action_bar_title;
		     }
		     
		     TextView title = (TextView) getWindow().findViewById(idTitulo);
		     Typeface font = Typeface.createFromAsset(getAssets(), "fonts/SF_Cartoonist_Hand.ttf");
		     title.setTypeface(font);
			
		} catch (Exception e) {
			// If the view is not found, title is null and setTypeface throws; the exception is
			// only printed, and the title keeps its default font.
			System.out.println(e);
		}
	}
	
	private class PageAdapter extends FragmentPagerAdapter{
		
		public PageAdapter(FragmentManager fm) {
			super(fm);			
		}

		@Override
		public Fragment getItem(int position) {
			return FListadoFavorito.newInstance(position);
		}

		@Override
		public int getCount() {
			// Must match the cases in getPageTitle; any position from 2 up would get a null title.
			return 2;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				return getString(R.string.titulo_molestia).toUpperCase(l);
				
			case 1:
				return getString(R.string.titulo_planta).toUpperCase(l);
				
			default:
				return null;
				
			}
		}
		
	}

	@Override
	public void onTabSelected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}

	@Override
	public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction ft) {
		
	}

	@Override
	public void onTabReselected(ActionBar.Tab tab, FragmentTransaction ft) {
		pager.setCurrentItem(tab.getPosition());
	}
	
	private void borrarFavoritos(final int posicion) {
		Dialogs.openDialog(this, posicion)
		.setNegativeButton(android.R.string.cancel, null)
		.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				FavoritoQuery fq = new FavoritoQuery(AFavoritos.this);
				fq.open();
				
				// dropFavoritos sets the state to 0 on every row rather than deleting rows, so the
				// entries stay in the table.
				if(fq.dropFavoritos(posicion)){
					fq.close();
					
					// Removing the views and setting the adapter again rebuilds the pages so the
					// emptied list shows at once; the pager then returns to the selected tab.
					pager.removeAllViews();
					pager.setAdapter(adapter);
					pager.setCurrentItem(getSupportActionBar().getSelectedTab().getPosition());
				}
				
			}

		}).show();
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs again after returning from other screens, so favorites changed there appear here;
		// the tabs already exist because onCreate added them.
		pager.removeAllViews();
		pager.setAdapter(adapter);
		pager.setCurrentItem(getSupportActionBar().getSelectedTab().getPosition());
	}
	
}
