package com.tordator.games.electionknockout;

// G A M E  S T A T E ////////////////////////////////////////////
//                                                               //
//  Defines state variables for the current state.               //
//                                                               //
//################################################################

public class GameState {
        /**
         * True while the instructions are shown. It starts false.
         */
        public boolean  mInstructions;

        public GameState( ) {
        	// Variables
        	mInstructions = false;
        }
}
