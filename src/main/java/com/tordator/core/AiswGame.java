package com.tordator.core;

import com.badlogic.gdx.Game;

/**
 * Base of a game: a libGDX Game that forwards its lifecycle to the screen in front.
 */
public abstract class AiswGame extends Game {
}
