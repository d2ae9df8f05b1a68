/*
 * Main screen: a two-page ViewPager of list fragments, mirrored by action bar tabs, plus the
 * Favoritos and Calificar options menu items. Swiping calls onPageSelected, which selects the
 * matching tab. That selection then calls onTabSelected, whose setCurrentItem targets the page
 * already shown, so the two do not loop. initView adds the tabs before initActionBar switches the
 * bar into tabs mode. Both listeners use the pager field set in initView.
 */
package com.selraren.nature.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.selraren.nature.fragmentos.FListadoMolestia;
import com.selraren.nature.fragmentos.FListadoPlanta;
import com.selraren.nature.interfaces.InitActivity;
import com.selraren.nature.utilidades.Dialogs;

import java.util.Locale;

/**
 * 
 * Actividad principal: pestañas con el listado de molestias y el de plantas.
 */
public class APrincipal extends SherlockFragmentActivity implements InitActivity, ActionBar.TabListener{

	/**
	 * Assigned only in initView; the tab callbacks dereference pager, so they rely on initView
	 * having run first.
	 */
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
		adapter = new PageAdapter(getSupportFragmentManager());
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(adapter);
		// Al deslizar se selecciona la pestaña; onTabSelected mueve el pager.
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener(){

			@Override
			public void onPageSelected(int position) {
				getSupportActionBar().setSelectedNavigationItem(position);
			}
		});
		
		// One tab per adapter page, added in page order, so tab index i always equals page index
		// i; onTabSelected relies on that to move the pager.
		for(int i = 0; i < adapter.getCount(); i++){
			getSupportActionBar().addTab(getSupportActionBar().newTab().setText(adapter.getPageTitle(i)).setTabListener(this));
		}
	}

	@Override
	public void initActionBar() {
		getSupportActionBar().setTitle(R.string.app_name);
		getSupportActionBar().setIcon(R.drawable.ic_launcher);
		getSupportActionBar().setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Titles are literal strings, and Pruebas.tocarMenu looks items up by exact title, so
		// renaming one breaks the tests that tap it.
		MenuItem favoritos = menu.add("Favoritos");
		favoritos.setIcon(R.drawable.ic_rating_important);
		favoritos.setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
		favoritos.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				startActivity(new Intent(APrincipal.this, AFavoritos.class));
				return true;
			}
		});
		
		MenuItem calificar = menu.add("Calificar");
		// Never placed on the bar, so it only appears in the overflow menu.
		calificar.setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER);
		calificar.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				Dialogs.openComprar(APrincipal.this).show();
				return true;
			}
		});
		
		return super.onCreateOptionsMenu(menu);
	}
	
	private class PageAdapter extends FragmentPagerAdapter{
		
		public PageAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * FragmentPagerAdapter calls getItem only when no fragment is stored under the tag
		 * "android:switcher:<pager id>:<position>"; the tests find the list fragments by that tag.
		 */
		@Override
		public Fragment getItem(int position) {
			// Pagina 0 las molestias, pagina 1 las plantas.
			if(position == 0){
				return new FListadoMolestia();
			}
			return new FListadoPlanta();
		}

		@Override
		public int getCount() {
			// Must agree with the cases in getItem and getPageTitle; any position other than 0
			// falls to FListadoPlanta, and getPageTitle returns null for it.
			return 2;
		}
		
		@Override
		public CharSequence getPageTitle(int position) {
			Locale l = Locale.getDefault();
			switch (position) {
			case 0:
				// Upper-cased in the default locale; the tests expect "MOLESTIAS" and "PLANTAS" on
				// the tabs.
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
		// Tapping the selected tab again also moves the pager to its page.
		pager.setCurrentItem(tab.getPosition());
	}
}
