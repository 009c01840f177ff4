/*
 * Stand-in for the Adobe AIR runtime's FREContext, which no registry serves. The host (the example
 * or a test) sets the activity, and each status event sent to the script is kept for it to read.
 */
package com.adobe.fre;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import android.app.Activity;

public abstract class FREContext {

	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void dispatchStatusEventAsync(String code, String level) {
		statusEvents.add(new String[] { code, level });
	}

	/** { code, level } of each event, oldest first. */
	public List<String[]> getStatusEvents() {
		return statusEvents;
	}
}
