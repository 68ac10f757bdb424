/*
 * Android entry point: when the activity is created it starts the libGDX application with a
 * default configuration, running ClearScreenGame, which draws every frame from then on.
 */
package com.jalnetor.game;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

public class AndroidLauncher extends AndroidApplication {
	@Override
	protected void onCreate (Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		initialize(new ClearScreenGame(), config);
	}
}
