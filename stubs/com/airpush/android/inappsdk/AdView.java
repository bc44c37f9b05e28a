/*
 * Stand-in for the ad SDK's banner view: an empty View that the layouts place as myAdview. It
 * serves no ads, so the listener it is handed is never called.
 */
package com.airpush.android.inappsdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdListener(AdCallbackListener.MraidCallbackListener listener) {
	}
}
