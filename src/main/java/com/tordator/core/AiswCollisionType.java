/*
 * A mutable record of one collision check: whether any contact happened, hit counts per side, a
 * side-contact flag and a game-over flag, all starting at false or zero.
 */
package com.tordator.core;

public class AiswCollisionType {
	
	public boolean 		 collisionOccured	 = false;
	public int			 topCollisionCount	 = 0;
	public int			 bottomCollisionCount = 0;
	public int			 leftCollisionCount	 = 0;
	public int			 rightCollisionCount = 0;
	public boolean	 	 sideCollisionOccured = false;
	public boolean	 	 gameOverCollision	 = false;
	
	public AiswCollisionType() {
		
	}

}
