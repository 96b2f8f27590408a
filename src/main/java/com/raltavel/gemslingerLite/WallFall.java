/*
 * Animates and draws the wall above the board. drawWall eases wallOffset back to zero, places the
 * wall from GameEngine.rowsToDrop, and emits fire-cloud sprites from a lazily created pool that
 * rise and speed up. GemBoard.dropWall raises wallOffset by a row, and this easing turns that into
 * the visible fall.
 */
package com.raltavel.gemslingerLite;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.raltavel.RSL.PooledSprite;
import com.raltavel.util.RandomUtil;
import com.raltavel.util.Msg;
import com.raltavel.util.ObjectPool;
import com.raltavel.util.Poolable;

class WallFall {
    static class FallingSprite implements PooledSprite {
        public int x, yScaled, speedY, accelY;
        /**
         * This is static and reset from fireCloudBitmap by every constructor, so all sprites share
         * one height.
         */
        public static int height;

        public FallingSprite() {
            height = GameConfig.fireCloudBitmap.getHeight();
        }

        public void init( int myX, int myY, int mySpeedY, int myAccelY ) {
            x = myX;
            // Positions are kept in thousandths of a pixel so fractional speeds accumulate; e.g.
            // speedY -2500 moves the sprite up 2.5 pixels per update.
            yScaled = myY * 1000;
            speedY = mySpeedY;
            accelY = myAccelY;
        }

        @Override
        public boolean update() {
            yScaled += speedY;
            speedY += accelY;
            // True while the sprite's bottom edge is at or below the canvas top, and false once it
            // has risen fully out of view.
            return yScaled / 1000 + height >= 0;
        }

        @Override
        public Poolable newInstance() {
            return new FallingSprite();
        }

        @Override
        public void draw( Canvas canvas, Paint paint ) {
            canvas.drawBitmap( GameConfig.fireCloudBitmap, x, yScaled / 1000, paint );
        }
    }

    protected static int wallOffset;
    public static ObjectPool<FallingSprite> sprites;
    public static final int poolSize = 10;

    /**
     * Eases wallOffset back to 0 on each call: by 20 toward 0 in STATE_CLEARING, otherwise down by 2 when
     * positive or up by 10 when negative. Reaching 0 stops the shake, and in STATE_CLEARING starts a
     * stronger one.
     */
    protected static void drawWall( Canvas canvas, Paint paint ) {
        if ( wallOffset != 0 ) {
            if ( GameEngine.gameState == GameEngine.STATE_CLEARING ) {
                wallOffset = Math.max( 0, wallOffset - 20 );
            } else if ( wallOffset > 0 ) {
                wallOffset = Math.max( 0, wallOffset - 2 );
            } else {
                wallOffset = Math.min( 0, wallOffset + 10 );
            }
            
            if ( wallOffset == 0 ) {
                GameEngine.stopShake();
                Msg.log( "TODO SoundManager.stopLoop(SoundManager.WALL_FALL);" );
                if ( GameEngine.gameState == GameEngine.STATE_CLEARING ) {
                    GameEngine.startShake( 5, 1, 10 );
                    Msg.log( "TODO SoundManager.playSound(" +
                                "SoundManager.WALL_SLAM,100);" );
                }
            }
        }

        // Example: top 100, rowsToDrop 2, tileSize 40, wallOffset 10 and wall height 60 give wallY
        // 100+80-10-60 = 110, so the wall's bottom sits 10 pixels above row 2's top.
        int wallY = UiLayout.boardRect.top + GameEngine.rowsToDrop * GameConfig.tileSize - wallOffset - GameConfig.wallBitmap.getHeight();

        // The pool is built on the first draw, from a FallingSprite prototype.
        if ( sprites == null ) {
            sprites = new ObjectPool<FallingSprite>( new FallingSprite(), poolSize );
        }

        // One spawn is tried per call, and a null from obtain means no new sprite this time.
        FallingSprite newSprite = sprites.obtain();
        if ( newSprite != null ) {
            // Clouds start at a random x across the board, bottom-aligned with the wall sprite.
            // They move up about 1.5 to 3.5 pixels per update and gain upward speed.
            newSprite.init( RandomUtil.nextInt( UiLayout.boardRect.left, UiLayout.boardRect.right ),
                            wallY + GameConfig.wallSprite.getHeight() - GameConfig.fireCloudBitmap.getHeight(),
                            RandomUtil.nextInt( -3500, -1500 ),
                            RandomUtil.nextInt( -500, 0 ) );
        }
        sprites.update();
        for ( int i = 0; i < sprites.size(); i++ ) {
            sprites.get( i ).draw( canvas, paint );
        }

        // The sprites are drawn first so the wall covers them.
        GameConfig.wallSprite.update();
        GameConfig.wallSprite.draw( canvas, 0, wallY, paint );
    }
}
