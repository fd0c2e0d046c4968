package com.tordator.games.electionknockout;

// Permission names used by the app.
public final class Manifest {
	/**
	 * Permission name string constants.
	 */
	public static final class permission {
		public static final String C2D_MESSAGE = "com.games.election.knockout.trump.permission.C2D_MESSAGE";						
	}	
	
}
