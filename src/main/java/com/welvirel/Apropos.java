package com.welvirel;

import android.app.Activity;
import android.os.Bundle;

public class Apropos extends Activity
{

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Shows the static "about" screen; this activity holds no state.
		setContentView(R.layout.apropos);
	}
}
