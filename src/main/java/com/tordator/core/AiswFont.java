/*
 * Builds libGDX BitmapFonts from a TrueType file through FreeType. Each constructor stores size,
 * fill, border and shadow settings and then calls createFontGenerator, which loads the file and
 * fills one FreeTypeFontParameter. Each getFont call renders a new BitmapFont from that parameter,
 * optionally changing the size or color first, and those changes persist for later calls. Two
 * constructors also derive scale factors from the screen size relative to 640x480, and dispose
 * releases the generator.
 */
package com.tordator.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.math.Vector3;

public class AiswFont {

	private FreeTypeFontGenerator          mFreeTypeFontGenerator;
	private FreeTypeFontGenerator.FreeTypeFontParameter mFreeTypeFontParameter;
	private BitmapFont					   mGameFont;

	/**
	 * Reference resolution for the scale factors: a 1280x720 screen gives mScaleX 2.0 and mScaleY
	 * 1.5.
	 */
	private final float 				   BASE_DESKTOP_SCALE_X  = 640.0f; 
	private final float 				   BASE_DESKTOP_SCALE_Y  = 480.0f;
	
	private final int   				   HUGE_FONT_SIZE 		 = 72;
	private final int   				   LARGE_FONT_SIZE		 = 48;
	private final int   				   MEDIUM_FONT_SIZE		 = 36;
	private final int   				   SMALL_FONT_SIZE		 = 24;
	private final int   				   TINY_FONT_SIZE		 = 16;
	
	private int 						   RESOLUTION_X			 = 0;
	private int 						   RESOLUTION_Y			 = 0;
	
	/**
	 * Set only by the first two constructors; the others leave both at zero, so getScaleX and
	 * getScaleY then return mainScale unchanged.
	 */
	private float						   mScaleX				 = 0.0f;
	private float 						   mScaleY				 = 0.0f;
	
	private int 						   mFontSize			 = 0;
	private Color 						   mFontColor			 = null;
	private Color 						   mBorderColor			 = null;
	
	private AiFontType					   mAiFontType			 = null;
	private int							   mBorderWidth 		 = 0;
	private int							   mShadowX				 = 0;
	private int							   mShadowY				 = 0;
	private Color						   mShadowColor			 = null;
	
	
	public static enum AiFontType {
		ARIAL_BOLD, ROUNDS_BLACK, RETRO_AT, JUNGLE, GAME_CUBE
	}

	public static enum AiFontSize {
		HUGE, LARGE, MEDIUM, SMALL, TINY
	}

	public static enum AiJustify {
		LEFT, MIDDLE, RIGHT
	}
	
	
	/**
	 * The default font is 48 pixels with a blue fill, a 2-pixel black border and no shadow offset.
	 */
	public AiswFont() {
		
		RESOLUTION_X = Gdx.graphics.getWidth();
		RESOLUTION_Y = Gdx.graphics.getHeight();
		
		mScaleX = RESOLUTION_X / BASE_DESKTOP_SCALE_X;
		mScaleY = RESOLUTION_Y / BASE_DESKTOP_SCALE_Y;
		
		mFontSize = 	LARGE_FONT_SIZE;
		mFontColor = 	new Color(0.0f, 0.0f, 1.0f, 1.0f);
		mBorderColor = 	Color.BLACK;
		
		mAiFontType = 	AiFontType.JUNGLE;
		mBorderWidth = 	2;
		mShadowX = 		0;
		mShadowY = 		0;
		mShadowColor =  Color.BLACK;
		
		createFontGenerator();
	}
	
	
	/**
	 * The vectors' x, y and z are read as red, green and blue, and one alpha value is shared by
	 * the fill and the border.
	 */
	public AiswFont( int fontSize, int borderWidth, Vector3 fontColor, Vector3 fontBorderColor, float alpha ) {
		
		RESOLUTION_X = Gdx.app.getGraphics().getWidth();
		RESOLUTION_Y = Gdx.app.getGraphics().getHeight();
		
		mScaleX = RESOLUTION_X / BASE_DESKTOP_SCALE_X;
		mScaleY = RESOLUTION_Y / BASE_DESKTOP_SCALE_Y;
		
		mFontSize = 	fontSize;
		mFontColor = 	new Color(fontColor.x, fontColor.y, fontColor.z, alpha);
		mBorderColor = 	new Color(fontBorderColor.x, fontBorderColor.y, fontBorderColor.z, alpha);
		
		mAiFontType = 	AiFontType.JUNGLE;
		mBorderWidth = 	borderWidth;
		mShadowX = 		2;
		mShadowY = 		2;
		mShadowColor =  Color.BLACK;
		
		createFontGenerator();
	}
	
	
	/**
	 * Uses a fixed 36-pixel size and leaves the screen scale fields at zero.
	 */
	public AiswFont( Vector3 fontColor, Vector3 fontBorderColor, float alpha ) {
		
		mFontSize = 	MEDIUM_FONT_SIZE;
		mFontColor = 	new Color(fontColor.x, fontColor.y, fontColor.z, alpha);
		mBorderColor = 	new Color(fontBorderColor.x, fontBorderColor.y, fontBorderColor.z, alpha);
		
		mAiFontType = 	AiFontType.JUNGLE;
		mBorderWidth = 	2;
		mShadowX = 		2;
		mShadowY = 		2;
		mShadowColor =  Color.BLACK;
		
		createFontGenerator();
	}
	
	
	/**
	 * The Color arguments are stored by reference, so changing them before getFont changes the
	 * generated font.
	 */
	public AiswFont( int fontSize, int borderWidth, Color fontColor, Color fontBorderColor, AiFontType aiFontType) {
	
		mFontSize = 	fontSize;
		mFontColor = 	fontColor;
		mBorderColor = 	fontBorderColor;
		
		mAiFontType = 	aiFontType;
		mBorderWidth = 	borderWidth;
		
		mShadowX =		2;
		mShadowY =		2;
		mShadowColor =  Color.BLACK;
		
		createFontGenerator();
	}
	
	
	public AiswFont( int fontSize, int borderWidth, int shadowX, int shadowY, Color fontColor, Color fontBorderColor, Color shadowColor, AiFontType aiFontType ) {
		
		mFontSize = 	fontSize;
		mFontColor = 	fontColor;
		mBorderColor = 	fontBorderColor;
		
		mAiFontType = 	aiFontType;
		mBorderWidth = 	borderWidth;
		
		mShadowX =		shadowX;
		mShadowY =		shadowY;
		mShadowColor =  shadowColor;
		
		createFontGenerator();
	}

	
	/**
	 * Adds rather than multiplies: a screen factor of 2.0 with a mainScale of 0.5 gives 2.5.
	 */
	public float getScaleX( float mainScale ) {
		return mScaleX + mainScale;
	}
	
	
	public float getScaleY(  float mainScale ) {
		return mScaleY + mainScale;
	}
	

	/**
	 * Every instance loads this same file, whatever mAiFontType holds. spaceX adds 6 pixels of
	 * horizontal spacing between glyphs.
	 */
	private void createFontGenerator() {

		String fontFileName = "fonts/cut_the_paper.ttf";
		
		mFreeTypeFontGenerator = new FreeTypeFontGenerator(Gdx.files.internal( fontFileName ));
		mFreeTypeFontParameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
	    mFreeTypeFontParameter.size = mFontSize;
	    mFreeTypeFontParameter.color = mFontColor;
	    mFreeTypeFontParameter.borderColor = mBorderColor;
	    mFreeTypeFontParameter.borderWidth = mBorderWidth;
	    mFreeTypeFontParameter.shadowOffsetX = mShadowX;
	    mFreeTypeFontParameter.shadowOffsetY = mShadowY;
	    mFreeTypeFontParameter.shadowColor = mShadowColor;
	    mFreeTypeFontParameter.spaceX = 6;
	}
	
	
	/**
	 * Each call creates a new BitmapFont with its own texture and overwrites mGameFont; dispose
	 * below frees only the generator, not the fonts returned here.
	 */
	public BitmapFont getFont() {
		mGameFont = mFreeTypeFontGenerator.generateFont(mFreeTypeFontParameter);	
		mGameFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);
		return mGameFont;
	}
	
	
	/**
	 * The new size stays in the parameter, so later calls to getFont() use it too.
	 */
	public BitmapFont getFont( int fontSize ) {
		mFontSize = fontSize;
		mFreeTypeFontParameter.size = mFontSize;
		mGameFont = mFreeTypeFontGenerator.generateFont(mFreeTypeFontParameter);	
		mGameFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

		return mGameFont;
	}
	
	
	/**
	 * Copies the color so later edits to the argument do not reach the parameter; the new color
	 * also carries into later calls to getFont().
	 */
	public BitmapFont getFont( Color color ) {
		mFontColor = new Color( color.r, color.g, color.b, color.a );
		mFreeTypeFontParameter.color = mFontColor;
		mGameFont = mFreeTypeFontGenerator.generateFont(mFreeTypeFontParameter);	
		mGameFont.getRegion().getTexture().setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Nearest);

		return mGameFont;
	}
	
	
	/**
	 * The generator has to stay alive as long as more getFont calls may come, since every call
	 * renders from it.
	 */
	public void dispose() {
		if (null != mFreeTypeFontGenerator) { 
			mFreeTypeFontGenerator.dispose();
		}
	}

}
