/*
 * Builds and updates a staggered hex grid of balls. fillBoard seeds the top rows with random
 * balls. dropWall shifts every row down one step and either refills the top row or leaves the wall
 * lower. clearConnected removes the matching groups of settled balls around a given cell, and
 * scoreDrops drops every group no longer linked to the row under the wall. Both searches are
 * breadth-first floods over GameEngine.board that take neighbours from the offset tables, picking
 * the table by each row's parity against Ball.rowParity. Points go to ScoreDisplay and
 * GameEngine.stats, and FloatingText messages are queued on GameEngine.floatingMessages.
 */
package com.raltavel.gemslingerLite;

import android.graphics.Point;

import com.raltavel.RSL.FloatingText;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.util.Msg;
import com.raltavel.util.RandomUtil;

import java.util.ArrayList;

/**
 * Board logic over the 8-column, 12-row GameEngine.board grid. The visited arrays, queue and cluster are
 * shared static scratch space, so these methods are not reentrant and every search must finish
 * with queue empty and cluster cleared.
 */
class GemBoard {
    /**
     * Marks cells already queued or flooded during scoreDrops; a cell is marked when enqueued, so
     * no cell enters the queue twice.
     */
    private static boolean visited[][] = new boolean[8][12];
    /**
     * Separate marks for the shape and color floods of clearConnected, so the two groups can
     * overlap and each is read back later to deactivate its members.
     */
    private static boolean sameTypeVisited[][] = new boolean[8][12];
    private static boolean sameColorVisited[][] = new boolean[8][12];
    /**
     * Raw FIFO of Point cells: the head is read at index 0 and then removed, and the enqueue
     * helpers append new cells.
     */
    private static ArrayList queue = new ArrayList();
    /**
     * Collects the cells of the current scoreDrops group, so the whole group can be dropped once
     * its flood shows it never reached the anchor row.
     */
    private static ArrayList cluster = new ArrayList();
    // hex-grid neighbour offsets; the odd pair is used when a row's parity matches Ball.rowParity
    private static int[] evenRowDx = { -1, 0, -1, 1, -1, 0 };
    private static int[] evenRowDy = { -1, -1, 0, 0, 1, 1 };
    private static int[] oddRowDx = { 0, 1, -1, 1, 0, 1 };
    private static int[] oddRowDy = { -1, -1, 0, 0, 1, 1 };

    protected static void fillBoard() {
        GameEngine.boardBallCount = 0;

        // Empties all 96 cells before seeding, so no ball from a previous board survives outside
        // the starting rows.
        for ( int x = 0; x < 8; x++ ) {
            for ( int y = 0; y < 12; y++ ) {
                GameEngine.board[x][y] = null;
            }
        }

        for ( int x = 0; x < 8; x++ ) {
            // Only rows 0 to startingRows-1 get balls, each with two random indices, one bounded
            // by shapeCount and one by startShapes.
            for ( int y = 0; y < GameEngine.startingRows; y++ ) {
                GameEngine.board[x][y] = new Ball( x, y, RandomUtil.nextInt( 0, GameEngine.shapeCount - 1 ), RandomUtil.nextInt( 0, GameEngine.startShapes - 1 ) );
            }
        }
    }

    protected static void dropWall() {
        // If any column has a settled ball in row 9, the board goes to GameEngine.clearBoard and
        // no row is shifted.
        for ( int x = 0; x < 8; x++ ) {
            if ( GameEngine.board[x][9] != null && GameEngine.board[x][9].isSettled() ) {
                GameEngine.clearBoard();
                return;
            }
        }

        GameEngine.rowsToDrop++;
        
        // Every row moves down by one, so each row's parity flips; toggling rowParity keeps the
        // neighbour tables matched to the same physical stagger.
        if ( Ball.rowParity == 0 ) {
            Ball.rowParity = 1;
        } else {
            Ball.rowParity = 0;
        }

        // Copies bottom-up so each source row is read before it is overwritten. Row 11's old
        // content is discarded, and row rowsToDrop-1 is left holding a duplicate of what moved
        // into rowsToDrop; e.g. with rowsToDrop now 1, rows 10..0 move to 11..1 and row 0 still
        // mirrors row 1.
        for ( int y = 12 - 1; y >= GameEngine.rowsToDrop; y-- ) {
            for ( int x = 0; x < 8; x++ ) {
                GameEngine.board[x][y] = GameEngine.board[x][y - 1];
                // Balls in STATE_DROPPING keep their own position. Others are snapped to the new cell and
                // pushed back up 37 pixels, the same row step added to wallOffset, so they slide
                // down into place.
                if ( GameEngine.board[x][y] != null && GameEngine.board[x][y].state != Ball.STATE_DROPPING ) {
                    Ball.snapToCell( GameEngine.board[x][y], x, y );
                    GameEngine.board[x][y].offsetY += GameConfig.tileSize;
                }
            }
        }

        // Raising wallOffset by a row draws the wall one row higher, and WallFall.drawWall then
        // eases it back down.
        WallFall.wallOffset += GameConfig.tileSize;
        GameEngine.startShake( 1, 2 );
        Msg.log( "TODO SoundManager.startLoop(SoundManager.WALL_FALL, 100);" );

        // With no balls remaining, the duplicate row is emptied and rowsToDrop stays incremented,
        // so the wall moves down a row. Otherwise the row is refilled and rowsToDrop is restored,
        // so the wall stays put; e.g. rowsToDrop 0 becomes 1 for the shift and returns to 0 here.
        if ( GameEngine.ballsRemaining <= 0 ) {
            for ( int x = 0; x < 8; x++ ) {
                GameEngine.board[x][GameEngine.rowsToDrop - 1] = null;
            }
        } else {
            for ( int x = 0; x < 8; x++ ) {

                GameEngine.board[x][GameEngine.rowsToDrop - 1] = new Ball( x, GameEngine.rowsToDrop - 1, RandomUtil
                                                     .nextInt( 0, GameEngine.shapeCount - 1 ), RandomUtil
                                                     .nextInt( 0, GameEngine.startShapes - 1 ) );
                // New balls start one row up like the shifted ones, so the whole board slides down
                // together.
                GameEngine.board[x][GameEngine.rowsToDrop - 1].offsetY += GameConfig.tileSize;
                // The count drops once per ball created, so a full row of 8 is made whenever any
                // balls remain.
                GameEngine.ballsRemaining--;
            }
            GameEngine.rowsToDrop--;
        }
        Ball.animationDone = false;
    }

    /**
     * Flood-fills each group of settled balls. A group with any cell in row rowsToDrop stays, and
     * every other group is deactivated with STATE_DROPPING. Score is count times dropMulti, e.g. 5 balls
     * with dropMulti 3 gives +15.
     */
    protected static void scoreDrops( int dropMulti ) {
        int dropped = 0;

        // The scratch marks are shared, so they are reset at the start of every pass.
        for ( int x = 0; x < 8; x++ ) {
            for ( int y = 0; y < 12; y++ ) {
                visited[x][y] = false;
            }
        }

        for ( int x = 0; x < 8; x++ ) {
            for ( int y = 0; y < 12; y++ ) {
                // Each unvisited settled ball seeds a new group. A cell reached by an earlier
                // flood is skipped, so each ball belongs to one group.
                if ( !visited[x][y] && GameEngine.board[x][y] != null && GameEngine.board[x][y].isSettled() ) {
                    queue.add( new Point( x, y ) );
                    boolean freeCluster = false;
                    int xT, yT;
                    while ( queue.size() > 0 ) {
                        xT = ( (Point) queue.get( 0 ) ).x;
                        yT = ( (Point) queue.get( 0 ) ).y;
                        // Marks the seed too, since it was queued directly and not through
                        // isUnvisitedGem.
                        visited[xT][yT] = true;
                        queue.remove( 0 );
                        cluster.add( new Point( xT, yT ) );
                        // Any member in row rowsToDrop, the first row below the wall, anchors the
                        // whole group.
                        if ( yT == GameEngine.rowsToDrop ) {
                            freeCluster = true;
                        }
                        enqueueNeighbors( xT, yT );
                    }

                    // Unanchored groups are counted and their members deactivated; this method
                    // does not null their cells.
                    if ( !freeCluster ) {
                        dropped += cluster.size();
                        for ( int i = 0; i < cluster.size(); i++ ) {
                            GameEngine.board[ ((Point) cluster.get( i )).x ][ ((Point) cluster.get( i )).y ]
                                    .deactivate( Ball.STATE_DROPPING );
                        }
                    }
                    // Cleared after every group, anchored or not, so the next group starts with an
                    // empty list.
                    cluster.clear();
                }
                visited[x][y] = true;
            }
        }

        if ( dropped > 0 ) {
            final int score = dropped * dropMulti;
            // Centred horizontally, two title-font lines above the launcher pivot.
            FloatingText newMessage = new FloatingText( RSLMainApp.SCREEN_HALF_WIDTH,
                                                        UiLayout.launcherPivot.y - GameScreen.titleFont.getSize() * 2 - 5,
                                                        new String[]{ "Dropped: " + dropped + "!", "+" + score },
                                                        GameScreen.titlePaints, GameScreen.titleColors, 
                                                        GameScreen.titleShadows, 0 );
            newMessage.setEffects( GameConfig.scoreEffects );
            GameEngine.floatingMessages.add( newMessage );
            // Score and stats change only when at least one ball dropped.
            ScoreDisplay.addScore( score );
            GameEngine.stats.addDropped( dropped );
        }

    }

    /**
     * Adds each in-bounds, unvisited, settled neighbour of (x, y) to the queue, using the odd
     * offsets when y's parity equals Ball.rowParity; e.g. with rowParity 0, row 4 uses the odd
     * table, so its upper neighbours are (x, 3) and (x+1, 3).
     */
    private static void enqueueNeighbors( int x, int y ) {
        int[] dx = evenRowDx;
        int[] dy = evenRowDy;
        if ( y % 2 == Ball.rowParity ) {
            dx = oddRowDx;
            dy = oddRowDy;
        }

        for ( int i = 0; i < dx.length; i++ ) {
            int xT = x + dx[i];
            int yT = y + dy[i];
            if ( isUnvisitedGem( xT, yT ) ) {
                queue.add( new Point( xT, yT ) );
            }
        }
    }

    /**
     * Marks the cell on acceptance, so a cell reachable from several queued cells is enqueued only
     * once.
     */
    private static boolean isUnvisitedGem( int x, int y ) {
        if ( x >= 0 && x < 8 && y >= 0 && y < 12
             && !visited[x][y] && GameEngine.board[x][y] != null
             && GameEngine.board[x][y].isSettled() ) {
            visited[x][y] = true;
            return true;
        }
        return false;
    }

    /**
     * Precondition: board[x][y] is non-null. gameStyle 0 checks both shape and color groups, 2
     * only shape, and 1 only color. A group of 3 or more balls, counting the start, is deactivated
     * with STATE_EXPLODING. The score adds both group sizes, so the start ball counts twice when both
     * groups clear.
     */
    protected static int clearConnected( int x, int y ) {
        // Both mark arrays are reset together, since both are read back after the floods.
        for ( int i = 0; i < 8; i++ ) {
            for ( int j = 0; j < 12; j++ ) {
                sameTypeVisited[i][j] = false;
                sameColorVisited[i][j] = false;
            }
        }

        boolean cleared = false;
        int score = 0;

        int sameType = 0;
        if ( GameSettings.gameStyle == 0 || GameSettings.gameStyle == 2 ) {
            int shape = GameEngine.board[x][y].shapeIndex;
            // The start cell is queued without a settled or match check, so it is always counted
            // and marked.
            queue.add( new Point( x, y ) );
            while ( queue.size() > 0 ) {
                int xT = ( (Point) queue.get( 0 ) ).x;
                int yT = ( (Point) queue.get( 0 ) ).y;
                sameTypeVisited[xT][yT] = true;
                enqueueSameType( xT, yT, shape );
                queue.remove( 0 );
                // Each dequeued cell, start included, adds one, giving the group size.
                sameType++;
            }
        }

        int sameColor = 0;
        if ( GameSettings.gameStyle == 0 || GameSettings.gameStyle == 1 ) {
            int color = GameEngine.board[x][y].colorIndex;
            // Reuses the queue that the shape flood left empty.
            queue.add( new Point( x, y ) );
            while ( queue.size() > 0 ) {
                int xT = ( (Point) queue.get( 0 ) ).x;
                int yT = ( (Point) queue.get( 0 ) ).y;
                sameColorVisited[xT][yT] = true;
                enqueueSameColor( xT, yT, color );
                queue.remove( 0 );
                sameColor++;
            }
        }

        // Each group is judged on its own; with gameStyle 0, a shape group of 2 and a color group
        // of 4 give score 4 from the color group alone.
        if ( ( GameSettings.gameStyle == 0 || GameSettings.gameStyle == 2 ) && sameType > 2 ) {
            cleared = true;
            score += sameType;

            for ( int i = 0; i < 8; i++ ) {
                for ( int j = 0; j < 12; j++ ) {
                    // Every marked cell holds a ball, since only board cells holding a matching
                    // ball, or the non-null start, get marked.
                    if ( sameTypeVisited[i][j] ) {
                        GameEngine.board[i][j].deactivate( Ball.STATE_EXPLODING
                                                 );
                    }
                }
            }
        }

        if ( ( GameSettings.gameStyle == 0 || GameSettings.gameStyle == 1 ) && sameColor > 2 ) {
            cleared = true;
            score += sameColor;

            for ( int i = 0; i < 8; i++ ) {
                for ( int j = 0; j < 12; j++ ) {
                    if ( sameColorVisited[i][j] ) {
                        GameEngine.board[i][j].deactivate( Ball.STATE_EXPLODING
                                                 );
                    }
                }
            }
        }

        if ( cleared ) {
            // A score above 3 is replaced by the bonus score*(score-2): 4 gives 8, and a shape
            // group of 3 plus a color group of 4 gives 7 and 35. A score of exactly 3 is added as
            // is.
            if ( score > 3 ) {
                final int bonus = score * ( score - 2 );
                // Only the returned Point is used here, to place the message over the start cell.
                Point loc = Ball.snapToCell( null, x, y );
                FloatingText newMessage = new FloatingText( loc.x, loc.y,
                                                            new String[] { "Cleared: " + score + "x!", "+" + bonus },
                                                            GameScreen.titlePaints, GameScreen.titleColors, 
                                                            GameScreen.titleShadows, 0 );
                newMessage.setEffects( GameConfig.scoreEffects );
                GameEngine.floatingMessages.add( newMessage );
                GameEngine.stats.addCleared( score );
                ScoreDisplay.addScore( bonus );
            } else {
                ScoreDisplay.addScore( score );
            }
        }
        // Returns the raw ball count, not the points added, and 0 when nothing cleared.
        return score;
    }

    /**
     * Same neighbour walk as enqueueNeighbors, filtered by shapeIndex and marking accepted cells
     * in sameTypeVisited.
     */
    private static void enqueueSameType( int x, int y, int shape ) {
        int[] dx = evenRowDx;
        int[] dy = evenRowDy;
        if ( y % 2 == Ball.rowParity ) {
            dx = oddRowDx;
            dy = oddRowDy;
        }
        for ( int i = 0; i < dx.length; i++ ) {
            int xT = x + dx[i];
            int yT = y + dy[i];
            if ( isSameType( xT, yT, shape ) ) {
                queue.add( new Point( xT, yT ) );
            }
        }
    }

    /**
     * A neighbour qualifies only if it is in bounds, unmarked, settled and has the start's shape;
     * marking it here prevents a second enqueue.
     */
    private static boolean isSameType( int x, int y, int shape ) {
        if ( x >= 0 && x < 8 && y >= 0 && y < 12
             && !sameTypeVisited[x][y] && GameEngine.board[x][y] != null
             && GameEngine.board[x][y].isSettled() && GameEngine.board[x][y].shapeIndex == shape ) {
            sameTypeVisited[x][y] = true;
            return true;
        }
        return false;
    }

    /**
     * Color counterpart of enqueueSameType, filtered by colorIndex against sameColorVisited.
     */
    private static void enqueueSameColor( int x, int y, int color ) {
        int[] dx = evenRowDx;
        int[] dy = evenRowDy;
        if ( y % 2 == Ball.rowParity ) {
            dx = oddRowDx;
            dy = oddRowDy;
        }
        for ( int i = 0; i < dx.length; i++ ) {
            int xT = x + dx[i];
            int yT = y + dy[i];
            if ( isSameColor( xT, yT, color ) ) {
                queue.add( new Point( xT, yT ) );
            }
        }
    }

    private static boolean isSameColor( int x, int y, int color ) {
        if ( x >= 0 && x < 8 && y >= 0 && y < 12
             && !sameColorVisited[x][y] && GameEngine.board[x][y] != null
             && GameEngine.board[x][y].isSettled() && GameEngine.board[x][y].colorIndex == color ) {
            sameColorVisited[x][y] = true;
            return true;
        }
        return false;
    }
}
