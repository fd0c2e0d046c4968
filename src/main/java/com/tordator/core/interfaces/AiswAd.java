package com.tordator.core.interfaces;

import com.tordator.core.AiswGame;

/**
 * Ad network the platform launcher hands to the game.
 */
public interface AiswAd {
	void setAdsEnabled(boolean adsEnabled);

	void initializeAds(AiswGame game);

	/**
	 * Reports whether an ad is ready for runRegisteredAd to show.
	 */
	boolean getAdsLoaded();

	/**
	 * Shows the loaded ad; when it closes, the game moves on to its game screen.
	 */
	void runRegisteredAd(AiswGame game);
}
