package com.tordator.games.electionknockout;

// G A M E  S T A T E ////////////////////////////////////////////
//                                                               //
//  Defines state variables for the current state.               //
//                                                               //
//################################################################

public class GameState {
        /**
         * True once the instructions have been seen. It starts false.
         */
        public boolean  mInstructions;

        public GameState( ) {
        	// Variables
        	mInstructions = false;
        }
}
