/*
 * A game data object whose constructor and dispose method both do nothing.
 */
package com.tordator.core;

public class AiswGameData {

	public AiswGameData() {
	}

	public void dispose() {
	}

}
