// Stand-in for the ad banner: ads are not rebuilt here, so this is a plain empty view.
package com.landerex;

import android.app.Activity;
import android.view.View;

public class addgg extends View
{
	/**
	 * Needs an Activity, not just a Context; keeps no state and draws nothing.
	 */
	public addgg(Activity act)
	{
		super(act);
	}
}
