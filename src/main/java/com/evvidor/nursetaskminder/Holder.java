/*
 * Caches one list row's views so BaseTaskList can reuse them.
 */
package com.evvidor.nursetaskminder;

import android.widget.RelativeLayout;
import android.widget.TextView;

class Holder {
	TextView tv_room, tv_task, tv_times;
	RelativeLayout header;

}
