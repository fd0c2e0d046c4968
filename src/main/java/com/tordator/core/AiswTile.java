/*
 * Holds a tile's column and row, both starting at 0.
 */
package com.tordator.core;

public class AiswTile {
	public int mTileColumn = 0;
	public int mTileRow = 0;
		
	public AiswTile() {		
	}

}
