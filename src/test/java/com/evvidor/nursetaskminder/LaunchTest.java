/*
 * Checks start-up: SplashScreen writes a default preference and after a delay opens TabHome.
 * TabHome hosts TaskList and Setting in two tabs whose indicator backgrounds swap between selected
 * and plain drawables as the current tab changes.
 */
package com.evvidor.nursetaskminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void splashStoresDefaultsThenOpensTabHome() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(Ward.app());
		// A preset uniquevalue of 5 shows that the splash keeps an existing value while it writes
		// buttonValue 0.
		prefs.edit().putInt("uniquevalue", 5).commit();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		assertEquals(0, prefs.getInt("buttonValue", -5));
		assertEquals(5, prefs.getInt("uniquevalue", -5));

		// Moving the main looper's clock ahead two seconds runs the splash's delayed step, which
		// must fall within 2000 ms for the next activity to be started.
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(TabHome.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void tabHomeHostsListAndSettingAndSwapsIndicators() {
		TabHost host = Robolectric.buildActivity(TabHome.class).setup().get().getTabHost();
		// The tabs are found by their tags "1" and "2", not by their position.
		TabHost.TabSpec list = shadowOf(host).getSpecByTag("1");
		TabHost.TabSpec setting = shadowOf(host).getSpecByTag("2");
		assertEquals(TaskList.class.getName(), shadowOf(list).getContentAsIntent().getComponent().getClassName());
		assertEquals(Setting.class.getName(), shadowOf(setting).getContentAsIntent().getComponent().getClassName());
		View tab1 = shadowOf(list).getIndicatorAsView().findViewById(R.id.main);
		View tab2 = shadowOf(setting).getIndicatorAsView().findViewById(R.id.main);

		// Selecting index 1 gives the setting tab its selected drawable and the list tab its plain
		// one. Selecting 0 swaps them back.
		host.setCurrentTab(1);
		assertEquals(R.drawable.tab_1, shadowOf(tab1.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tab_2_sele, shadowOf(tab2.getBackground()).getCreatedFromResId());
		host.setCurrentTab(0);
		assertEquals(R.drawable.tab_1_sele, shadowOf(tab1.getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.tab_2, shadowOf(tab2.getBackground()).getCreatedFromResId());
	}
}
