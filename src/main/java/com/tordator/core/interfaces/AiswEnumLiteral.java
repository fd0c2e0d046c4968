package com.tordator.core.interfaces;

/**
 * Gives an engine enum's fixed integer value.
 */
public interface AiswEnumLiteral {
	/**
	 * Unlike ordinal(), reordering the enum constants must not change this value.
	 */
	int literal();
}
