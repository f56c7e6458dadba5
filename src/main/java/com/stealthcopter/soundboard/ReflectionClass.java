/*
 * Decides whether the device counts as a tablet. Only an extra-large screen-layout size qualifies.
 */
package com.stealthcopter.soundboard;

import android.content.res.Configuration;
import android.content.res.Resources;

public class ReflectionClass {
		
	private static Integer screensize = null;
	private static Integer SDKVersion = null;
	
	public static boolean isTablet(Resources resources) {
		Configuration conf = resources.getConfiguration();
		// The mask keeps only the size bits of screenLayout and drops its other flags.
		int size = conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

		//Check for a high screen size
		if (size == Configuration.SCREENLAYOUT_SIZE_XLARGE) {
			return true;
		}

		return false;
	}
}
