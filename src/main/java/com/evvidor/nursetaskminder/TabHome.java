/*
 * Hosts two tabs, the first running the TaskList activity and the second the Setting activity,
 * each under an inflated custom view as its indicator. A tab-change listener swaps the background
 * drawables of those two indicator views so only the selected tab shows its selected image.
 */
package com.evvidor.nursetaskminder;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;

public class TabHome extends TabActivity   {
	
	TabHost tabHost;
	Context context  = this;
	Intent myIntent;
	
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab);

		tabHost = getTabHost();

		// The indicator views are final so that the tab-change listener below can reach their
		// R.id.main layouts each time the tab changes.
		final View tabview1 = getLayoutInflater().inflate(R.layout.tabimg1, null);       
		final View tabview2 = getLayoutInflater().inflate(R.layout.tabimg2, null);

		TabHost.TabSpec Tab1Spec = tabHost.newTabSpec("1");
		TabHost.TabSpec Tab2Spec = tabHost.newTabSpec("2");

		Tab1Spec.setIndicator(tabview1).setContent(new TabHost.TabContentFactory() {

			@Override
			public View createTabContent(String tag) {
				return tabview1;
			}
		});


		Tab2Spec.setIndicator(tabview2).setContent(new TabHost.TabContentFactory() {

			@Override
			public View createTabContent(String tag) {
				return tabview2;
			}
		});

		// swap tab backgrounds to show the selected tab
		tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			public void onTabChanged(String tabId) {

				// The index follows the order of the addTab calls below. Index 0 gives the first
				// indicator its selected drawable and the second its plain one, and 1 does the
				// reverse. Any other index changes nothing.
				final int i = tabHost.getCurrentTab();
				switch (i) {
				case 0: {
					RelativeLayout main1 = (RelativeLayout) tabview1.findViewById(R.id.main);
					RelativeLayout main2 = (RelativeLayout) tabview2.findViewById(R.id.main);

					main1.setBackgroundResource(R.drawable.tab_1_sele);
					main2.setBackgroundResource(R.drawable.tab_2);

					break;
				}
				case 1: {
					RelativeLayout main1 = (RelativeLayout) tabview1.findViewById(R.id.main);
					RelativeLayout main2 = (RelativeLayout) tabview2.findViewById(R.id.main);
					main1.setBackgroundResource(R.drawable.tab_1);
					main2.setBackgroundResource(R.drawable.tab_2_sele);

					break;
				}

				}
			}
		});



		Intent Tab1Intent = new Intent(this, TaskList.class);
		Tab1Spec.setContent(Tab1Intent);

		Intent Tab2Intent = new Intent(this,Setting.class);

		Tab2Spec.setContent(Tab2Intent);




		// Adding the tabs only after every spec is set fixes the indices 0 and 1 that the listener
		// switches on.
		tabHost.addTab(Tab1Spec);
		tabHost.addTab(Tab2Spec);
	}

	
}
