/*
 * Builds the action bar's tab navigation for the soundboard activity and selects tabs by index.
 * initActionBar adds one tab per set name, and each tab's listener reports its position back to
 * the activity. Both methods use the Honeycomb action bar API.
 */
package com.stealthcopter.soundboard;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.ActionBar.Tab;
import android.app.ActionBar.TabListener;
import android.app.FragmentTransaction;
import android.os.Build;

import java.util.ArrayList;

public class ReflectionBar {
	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void actionBarChangeTab(SoundboardActivity activity, int tab) {
		ActionBar actionBar = activity.getActionBar();
		// For a tab not already selected, selectTab fires onTabSelected, which calls tabPressed.
		// Reselecting the current tab fires onTabReselected, which does nothing.
		actionBar.selectTab(actionBar.getTabAt(tab));
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	static void initActionBar(final SoundboardActivity activity, ArrayList<String> charNames) {
		ActionBar actionBar = activity.getActionBar();
		for (int i=0; i<charNames.size(); i++) {
			actionBar.addTab(actionBar.newTab().setText(charNames.get(i)).setTabListener(new TabListener(){

				@Override
				public void onTabReselected(Tab tab,
						FragmentTransaction ft) {
				}

				@Override
				public void onTabSelected(Tab tab, FragmentTransaction ft) {
					// The position matches the index in charNames, because tabs are added in list
					// order.
					activity.tabPressed(tab.getPosition());
				}

				@Override
				public void onTabUnselected(Tab tab,
						FragmentTransaction ft) {
				}}));
		}
		
		actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setDisplayShowTitleEnabled(false); 
	}
	
	
}
