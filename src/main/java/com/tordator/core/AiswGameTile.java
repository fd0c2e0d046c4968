/*
 * Describes one grid tile: its row and column, its specific and wall types, an image path, a hit
 * count and four collision rectangles. Specific types come in eight colour pairs of diamond and
 * switch. Each tile also stores a generic type that drops the colour, so code can test for any
 * diamond or any switch. Static helpers turn strings, in any letter case, into tile, wall or
 * generic types, and map a switch to the diamond of the same colour. Tile constructors derive the
 * generic type from the tile type, while wall constructors set both types to NONE.
 */
package com.tordator.core;

import com.tordator.core.interfaces.AiswEnumLiteral;
import com.badlogic.gdx.math.Rectangle;

public class AiswGameTile {
    
    /**
     * Values 3 to 18 alternate diamond and switch for each colour, so every switch's value is its
     * diamond's value plus one: DIAMOND_BLUE is 3 and SWITCH_BLUE is 4, up to DIAMOND_YELLOW 17
     * and SWITCH_YELLOW 18.
     */
    public enum eGoTileType implements AiswEnumLiteral {
    	  NONE(0),
    	  DEATH(1),
    	  BLOCK(2),
    	  DIAMOND_BLUE(3),
    	  SWITCH_BLUE(4),
    	  DIAMOND_RED(5),
    	  SWITCH_RED(6),
    	  DIAMOND_GREEN(7),
    	  SWITCH_GREEN(8),
    	  DIAMOND_ORANGE(9),
    	  SWITCH_ORANGE(10),
    	  DIAMOND_PINK(11),
    	  SWITCH_PINK(12),
    	  DIAMOND_GRAY(13),
    	  SWITCH_GRAY(14),
    	  DIAMOND_PURPLE(15),
    	  SWITCH_PURPLE(16),
    	  DIAMOND_YELLOW(17),
    	  SWITCH_YELLOW(18);
    	  
    	  
        public final int mValue;
        private eGoTileType(int value) {
                mValue = value;
        }
        public int literal() {
                return mValue;
        }
    } 

    /**
     * A colour-free grouping of eGoTileType: all eight coloured diamonds fall under DIAMOND, and
     * all eight coloured switches under SWITCH_DIAMOND.
     */
    public enum eGoGenericTileType implements AiswEnumLiteral {
  	  NONE(0),
  	  DEATH(1),
  	  BLOCK(2),
  	  DIAMOND(3),
  	  SWITCH_DIAMOND(4);
  	  
  	  
      public final int mValue;
      private eGoGenericTileType(int value) {
              mValue = value;
      }
      public int literal() {
              return mValue;
      }
  } 
    
    public enum eGoWallType implements AiswEnumLiteral {
    	  WALL_NONE(0),
    	  WALL_TOP(1),
    	  WALL_SIDE(2),
    	  WALL_CORNER(3);
    	  
        public final int mValue;
        private eGoWallType(int value) {
                mValue = value;
        }
        public int literal() {
                return mValue;
        }
    } 
    public int                mRow;
    public int                mCol;
    public eGoTileType        mTileType;
    public eGoWallType        mWallType;
    public eGoGenericTileType mGenericTileType;
    public String             mTilePath;
    /**
     * Wall constructors set this to 0.
     */
    public int                mNumberOfHits;
    /**
     * No code in this class assigns the four rectangles, so they stay null until other code sets
     * them.
     */
    public Rectangle          mBoundingBoxTop;
    public Rectangle          mBoundingBoxLeft;
    public Rectangle          mBoundingBoxRight;
    public Rectangle          mBoundingBoxBottom;
    /**
     * No constructor sets this, so it starts at 0.
     */
    public int				  mParticleIndex;
    
    /**
     * Builds a tile at a given grid cell. The generic type is derived here, so DIAMOND_RED gives
     * DIAMOND. mWallType is left null.
     */
    public AiswGameTile(int row, int column, eGoTileType tileType, int numberOfHits, String tilePath) {
    	mRow = row;
    	mCol = column;
        mTileType = tileType;
        mTilePath = tilePath;
        mNumberOfHits = numberOfHits;
        mGenericTileType   = getGenericTileType(mTileType);

    }
    
    /**
     * Same as the constructor above, but the tile sits at row 0 and column 0.
     */
    public AiswGameTile(eGoTileType tileType, int numberOfHits, String tilePath) {
    	mRow = 0;
    	mCol = 0;
        mTileType = tileType;
        mTilePath = tilePath;
        mNumberOfHits = numberOfHits;
        mGenericTileType   = getGenericTileType(mTileType);

    }
    
    /**
     * Wall tiles have no tile type: both mTileType and mGenericTileType are NONE, and the hit
     * count is 0.
     */
    public AiswGameTile(eGoWallType wallType, String wallPath) {
    	mRow       = 0;
    	mCol       = 0;
        mWallType  = wallType;
        mTilePath  = wallPath;
        mNumberOfHits = 0;
        mTileType     = eGoTileType.NONE;
        mGenericTileType   = eGoGenericTileType.NONE;
    }

    /**
     * The same wall setup as above, but placed at the given row and column.
     */
    public AiswGameTile(int row, int column, eGoWallType wallType, String tilePath) {
    	mRow       = row;
    	mCol       = column;
        mWallType  = wallType;
        mTilePath  = tilePath;
        mNumberOfHits = 0;
        mTileType     = eGoTileType.NONE;
        mGenericTileType   = eGoGenericTileType.NONE;
    }
    
    /**
     * Copies the position, tile type, path, hit count and generic type. The wall type, the four
     * rectangles and the particle index are not copied and keep their defaults of null or 0.
     */
    public AiswGameTile(AiswGameTile tileInfo) {
    	mRow = tileInfo.mRow;
    	mCol = tileInfo.mCol;
        mTileType = tileInfo.mTileType;
        mTilePath = tileInfo.mTilePath;
        mNumberOfHits = tileInfo.mNumberOfHits;
        mGenericTileType = tileInfo.mGenericTileType;
    }
 
    /**
     * Lowercases the name, then tests it with String.matches, which checks the whole string
     * against a regex. These patterns hold only letters and underscores, so each one works as an
     * exact comparison. So "Diamond_Blue" gives DIAMOND_BLUE, while an unknown name, or one with
     * extra spaces, falls through to NONE. A null argument throws NullPointerException at
     * toLowerCase.
     */
    public static eGoTileType getTileTypeFromString(String tileType) {
        eGoTileType type           = eGoTileType.NONE;
    	String           platformType = null;
    	
    	platformType = tileType.toLowerCase();
    	if( platformType.matches("none"))
    	{
    		type = eGoTileType.NONE;
    	}
    	else if( platformType.matches("death"))
    	{
    	    type = eGoTileType.DEATH;
    	}
    	else if( platformType.matches("block"))
    	{
    	    type = eGoTileType.BLOCK;
    	}
    	else if( platformType.matches("diamond_blue"))
    	{
    	    type = eGoTileType.DIAMOND_BLUE;
    	}
    	else if( platformType.matches("diamond_red"))
    	{
    	    type = eGoTileType.DIAMOND_RED;
    	}
    	else if( platformType.matches("diamond_orange"))
    	{
    	    type = eGoTileType.DIAMOND_ORANGE;
    	}
    	else if( platformType.matches("diamond_green"))
    	{
    	    type = eGoTileType.DIAMOND_GREEN;
    	}
    	else if( platformType.matches("diamond_purple"))
    	{
    	    type = eGoTileType.DIAMOND_PURPLE;
    	}
    	else if( platformType.matches("diamond_gray"))
    	{
    	    type = eGoTileType.DIAMOND_GRAY;
    	}
    	else if( platformType.matches("diamond_pink"))
    	{
    	    type = eGoTileType.DIAMOND_PINK;
    	}
    	else if( platformType.matches("diamond_yellow"))
    	{
    	    type = eGoTileType.DIAMOND_YELLOW;
    	}
    	else if( platformType.matches("switch_blue"))
    	{
    	    type = eGoTileType.SWITCH_BLUE;
    	}
    	else if( platformType.matches("switch_red"))
    	{
    	    type = eGoTileType.SWITCH_RED;
    	}
    	else if( platformType.matches("switch_orange"))
    	{
    	    type = eGoTileType.SWITCH_ORANGE;
    	}
    	else if( platformType.matches("switch_green"))
    	{
    	    type = eGoTileType.SWITCH_GREEN;
    	}
    	else if( platformType.matches("switch_purple"))
    	{
    	    type = eGoTileType.SWITCH_PURPLE;
    	}
    	else if( platformType.matches("switch_gray"))
    	{
    	    type = eGoTileType.SWITCH_GRAY;
    	}
    	else if( platformType.matches("switch_pink"))
    	{
    	    type = eGoTileType.SWITCH_PINK;
    	}
    	else if( platformType.matches("switch_yellow"))
    	{
    	    type = eGoTileType.SWITCH_YELLOW;
    	}

    	return type;
    }

    /**
     * The corner wall is written "corner", not "wall_corner". "WALL_TOP" lowercases to "wall_top"
     * and gives WALL_TOP, and any string that does not match gives WALL_NONE.
     */
    public static eGoWallType getWallTypeFromString(String tileType) {
        eGoWallType type           = eGoWallType.WALL_NONE;
    	String      platformType = null;
    	
    	platformType = tileType.toLowerCase();
    	if( platformType.matches("none"))
    	{
    		type = eGoWallType.WALL_NONE;
    	}
    	else if( platformType.matches("corner"))
    	{
    	    type = eGoWallType.WALL_CORNER;
    	}
    	else if( platformType.matches("wall_top"))
    	{
    	    type = eGoWallType.WALL_TOP;
    	}
    	else if( platformType.matches("wall_side"))
    	{
    	    type = eGoWallType.WALL_SIDE;
    	}

    	return type;
    }
  
    /**
     * Uses the same lowercasing and whole-string matching as getTileTypeFromString, but every
     * colour of diamond or switch collapses to one generic value; for example, "switch_pink" gives
     * SWITCH_DIAMOND. Keep this in step with getGenericTileType so that tiles typed from strings
     * and tiles typed from enums agree.
     */
    public static eGoGenericTileType getGenericTileTypeFromString(String tileType) {
        eGoGenericTileType type           = eGoGenericTileType.NONE;
    	String             platformType   = null;
    	
    	platformType = tileType.toLowerCase();
    	if( platformType.matches("none"))
    	{
    		type = eGoGenericTileType.NONE;
    	}
    	else if( platformType.matches("death"))
    	{
    	    type = eGoGenericTileType.DEATH;
    	}
    	else if( platformType.matches("block"))
    	{
    	    type = eGoGenericTileType.BLOCK;
    	}
    	else if(platformType.matches("diamond_blue") 	  	|| platformType.matches("diamond_red") 		||
    	   platformType.matches("diamond_green")   	  	|| platformType.matches("diamond_yellow") 	||
    	   platformType.matches("diamond_orange")  	  	|| platformType.matches("diamond_purple") 	||
    	   platformType.matches("diamond_pink")    	  	|| platformType.matches("diamond_gray"))
    	{
    	    type = eGoGenericTileType.DIAMOND;
    	}
    	else if( platformType.matches("switch_blue")  	|| platformType.matches("switch_red") 		||
    	   platformType.matches("switch_green")     	|| platformType.matches("switch_yellow") 	||
    	   platformType.matches("switch_orange")    	|| platformType.matches("switch_purple") 	||
    	   platformType.matches("switch_pink")      	|| platformType.matches("switch_gray"))
    		type = eGoGenericTileType.SWITCH_DIAMOND;
    	
    	return type;
    }
    
    /**
     * The enum form of getGenericTileTypeFromString, used by the tile constructors. NONE, and any
     * type not listed, gives NONE. A colour added to eGoTileType needs a matching branch here, or
     * its tiles get generic type NONE.
     */
    private eGoGenericTileType getGenericTileType(eGoTileType tileType) {
    	eGoGenericTileType type = eGoGenericTileType.NONE;
    	
    	if( tileType == eGoTileType.BLOCK )
    	{
    		type = eGoGenericTileType.BLOCK;
    	}
    	else if(tileType == eGoTileType.DIAMOND_BLUE|| tileType == eGoTileType.DIAMOND_RED 	||
    			tileType == eGoTileType.DIAMOND_GREEN || tileType == eGoTileType.DIAMOND_PURPLE ||
    			tileType == eGoTileType.DIAMOND_ORANGE|| tileType == eGoTileType.DIAMOND_YELLOW ||
    			tileType == eGoTileType.DIAMOND_PINK  || tileType == eGoTileType.DIAMOND_GRAY)
    	{
    		type = eGoGenericTileType.DIAMOND;
    	}
    	else if(tileType == eGoTileType.SWITCH_BLUE || tileType == eGoTileType.SWITCH_RED 		||
    			tileType == eGoTileType.SWITCH_GREEN|| tileType == eGoTileType.SWITCH_PURPLE	||
    			tileType == eGoTileType.SWITCH_ORANGE || tileType == eGoTileType.SWITCH_YELLOW	||
    			tileType == eGoTileType.SWITCH_PINK || tileType == eGoTileType.SWITCH_GRAY)
    	{
    		type = eGoGenericTileType.SWITCH_DIAMOND;
    	}
    	else if( tileType == eGoTileType.DEATH)
    	{
    		type = eGoGenericTileType.DEATH;
    	}
    	else 
    	{
    		type = eGoGenericTileType.NONE;
    	}
    	return type;
	}


	/**
	 * Maps a switch to the diamond of the same colour, for example SWITCH_PINK to DIAMOND_PINK.
	 * Any input that is not a switch, such as a diamond or BLOCK, falls back to DIAMOND_GRAY, the
	 * same result as SWITCH_GRAY, so pass only switch types here.
	 */
	public static eGoTileType getTileTypeFromSwitch(eGoTileType tileType) {
		 eGoTileType type = eGoTileType.DIAMOND_GRAY;
		
	    if( tileType == eGoTileType.SWITCH_GRAY ) {
	    	type = eGoTileType.DIAMOND_GRAY;
	    }
	    else if(tileType == eGoTileType.SWITCH_BLUE) {
	    	type = eGoTileType.DIAMOND_BLUE;
	    }
	    else if(tileType == eGoTileType.SWITCH_RED ) {
	    	type = eGoTileType.DIAMOND_RED;
	    }
	    else if(tileType == eGoTileType.SWITCH_GREEN ) {
	    	type = eGoTileType.DIAMOND_GREEN;
	    }
	    else if(tileType == eGoTileType.SWITCH_ORANGE ) {
	    	type = eGoTileType.DIAMOND_ORANGE;
	    }
	    else if(tileType == eGoTileType.SWITCH_PINK ) {
	    	type = eGoTileType.DIAMOND_PINK;
	    }
	    else if(tileType == eGoTileType.SWITCH_PURPLE ) {
	    	type = eGoTileType.DIAMOND_PURPLE;	    	
	    }
	    else if(tileType == eGoTileType.SWITCH_YELLOW ) {
	    	type = eGoTileType.DIAMOND_YELLOW;
	    }
	    return type;
	}
 }
