/*
 * Record for one parsed boxer level, holding its number and animation resource.
 */
package com.tordator.core;

public class AiswLevelElem {

	public int mLevelNum = 1;	
	public String mAnimationResource = "";

}
