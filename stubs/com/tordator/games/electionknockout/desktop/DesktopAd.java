package com.tordator.games.electionknockout.desktop;

import com.tordator.core.AiswGame;
import com.tordator.core.interfaces.AiswAd;
import com.tordator.games.electionknockout.ElectionKnockout;

/**
 * Stand-in for the ad network, which the desktop does not have: no ad is ever loaded, and an ad
 * that is run anyway closes at once, so the game goes on to its game screen as after a closed ad.
 */
public class DesktopAd implements AiswAd {

	@Override
	public void setAdsEnabled(boolean adsEnabled) {
	}

	@Override
	public void initializeAds(AiswGame game) {
	}

	@Override
	public boolean getAdsLoaded() {
		return false;
	}

	@Override
	public void runRegisteredAd(AiswGame game) {
		((ElectionKnockout) game).mGameContext.mTransitionToGameScreen = true;
	}
}
