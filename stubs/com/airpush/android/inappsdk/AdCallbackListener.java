/*
 * Stand-in for the ad SDK's listener types: only the callbacks that TaskList and SetReminder
 * implement. No ads are served; nothing calls these callbacks.
 */
package com.airpush.android.inappsdk;

public interface AdCallbackListener {

	interface MraidCallbackListener {
		void onAdClickListener();

		void onAdExpandedListner();

		void onAdLoadedListener();

		void onAdLoadingListener();

		void onCloseListener();

		void onErrorListener(String error);
	}
}
