package com.tordator.games.electionknockout.desktop;

import com.tordator.games.electionknockout.ElectionKnockout;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3WindowAdapter;

/**
 * Desktop start: hands the game its ad interface, then opens it in a portrait window that pauses
 * the game while it has lost the focus.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		final ElectionKnockout game = new ElectionKnockout();
		// Must come before the application is built, because the Lwjgl3Application constructor
		// calls create() and then runs the loop.
		game.setAdInterface(new DesktopAd());

		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("ElectionKnockout");
		// Same 540 by 960 portrait size that the tests use.
		config.setWindowedMode(540, 960);
		config.setWindowListener(new Lwjgl3WindowAdapter() {
			@Override
			public void focusLost() {
				game.pause();
			}

			@Override
			public void focusGained() {
				game.resume();
			}
		});
		// Blocks until the window closes.
		new Lwjgl3Application(game, config);
	}
}
