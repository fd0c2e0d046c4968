/*
 * Counts a level's time down in milliseconds from the system clock, and reports the seconds left
 * and the fraction left. setLevelTimeLength sets both the current length and the cap mMaxTime,
 * reset clears the started and over flags, and start records the start instant.
 * getCurrentLevelTime then works out the remaining time from the clock. pause freezes the
 * remaining seconds and the elapsed milliseconds, so resume can move the start instant forward by
 * the paused span. While the timer runs or is paused, remaining time above the cap is trimmed, so
 * time added with addTime never shows as more than the set length.
 */
package com.tordator.core;

import com.badlogic.gdx.utils.TimeUtils;

public class AiswGameTimer {

	/**
	 * The cap in milliseconds. It is 0 until setLevelTimeLength runs, so the progress methods need
	 * that call first; otherwise they divide by 0.0 and return infinity or NaN.
	 */
	private float mMaxTime;
	private float mLevelTime;
	private long mStartTime = 0;
	private boolean mTimeStarted = false;
	private boolean mTimeOver = false;
	private boolean mSetFinalProgress = false;
	private float mFinalProgress;
	private boolean mPause;
	private float mPauseTimeLeft;
	private long mElapsedTimeSinceStart;
	
    public AiswGameTimer( ) 
    {

        // Holds milliseconds once reset or setLevelTimeLength has run.
        mLevelTime      	 = AiswGameContext.GAME_TIMER;
        mStartTime           = 0;
        mTimeStarted         = false;
        mTimeOver			 = false;
    	mSetFinalProgress    = false;
    	
    }
    
    public void reset(float levelTime )
    {
       mStartTime       = 0;
       mLevelTime       = levelTime * 1000;
       mTimeStarted     = false;
       mTimeOver        = false;
       mSetFinalProgress = false;
       mPause			 = false;
    }
    
    public void start()
    {
       mStartTime   = TimeUtils.millis();
       mTimeStarted = true;
    }
    
    public void pause() {
    	if (mTimeStarted) {
	    	mElapsedTimeSinceStart = (TimeUtils.millis() - mStartTime);
	    	mPause = true;
	        // Pausing within the first 250 ms counts as no time spent, so the paused reading and a
	        // later resume start from the full length.
	        if (mElapsedTimeSinceStart < 250)
	        	mElapsedTimeSinceStart = 0;
	        float currentTime = (mLevelTime - mElapsedTimeSinceStart) / 1000.0f;
            if (currentTime <= 0) {
                currentTime = 0;
            } else if (currentTime > (mMaxTime/ 1000)) {
                float diff  = (currentTime - (mMaxTime/1000));
            	mLevelTime = mLevelTime - diff * 1000;
                currentTime = (mLevelTime - mElapsedTimeSinceStart) / 1000.0f;
            } 
	        mPauseTimeLeft = currentTime;

    	}
    	
    }
    public void resume() {
    	// Moves the start instant forward so the elapsed time carries on from the value pause
    	// captured.
    	mStartTime = (TimeUtils.millis() - mElapsedTimeSinceStart);
    	mPause = false;
 
    }
    
    public float getCurrentLevelTime( )
    {
       float t = 0;
       
       if( mTimeOver )
       {
         t = 0;
       }
       else if (mPause)
       {
         t = mPauseTimeLeft;
       }
       else if (mTimeStarted)
       {
         long timeElapsed = TimeUtils.millis() - mStartTime;
         t = (mLevelTime - timeElapsed) / 1000.0f;
         // Running out sets mTimeOver, after which every call returns 0 until reset.
         if( t < 0 )
         {
           t = 0;
           mTimeOver = true;
         }
         else if (t > (mMaxTime/ 1000)) 
         {
            float diff  = (t - (mMaxTime/1000));
        	mLevelTime = mLevelTime - diff * 1000;
            t = (mLevelTime - timeElapsed) / 1000.0f;
         } 
       }
       else
       {
         // Before start, the full length is reported untrimmed.
         t = mLevelTime / 1000.0f;
       }
       return( t );
    }
    
    public void setLevelTimeLength(float levelTimeSec ) {
       mLevelTime = levelTimeSec * 1000;
       mMaxTime  =  mLevelTime;
    }
    public void addTime(float levelTimeSec ) {
       mLevelTime = mLevelTime + (levelTimeSec * 1000);
    }
    public  float getCurrentTimeProgress()
    {
       float t = getCurrentLevelTime() / (mMaxTime / 1000.0f);
       return( t );
    }
    
    public  float getFinalTimeProgress()
    {
       if( mSetFinalProgress == false )
       {
    	   // Worked out once and kept until reset, so later reads stay the same even while the
    	   // clock runs.
    	   mFinalProgress = getCurrentLevelTime() / (mMaxTime / 1000.0f);
    	   mSetFinalProgress = true;
       }
       return( mFinalProgress );
    }

	/**
	 * Raw seconds since mStartTime. During a pause the value keeps growing, because mStartTime
	 * only shifts on resume.
	 */
	public float getElapsedTime() {
		long timeElapsed = TimeUtils.millis() - mStartTime;
         return (timeElapsed/1000.0f);
	}
}
