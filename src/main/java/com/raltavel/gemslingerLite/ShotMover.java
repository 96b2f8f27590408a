package com.raltavel.gemslingerLite;

import com.raltavel.util.Msg;
import com.raltavel.util.FixedMath;
import com.raltavel.util.LineWalker;
import com.raltavel.util.PixelVisitor;

/**
 * Determines the position of a shot ball in the presence of obstacles.
 */
public class ShotMover
	implements
		PixelVisitor
{
	///////////////////////////////////////////////////////////////////////////
	// VARIABLES
	
	int prevXLarge;
	/**
	 * Both fields keep the position from before the current step in thousandths of a pixel, the
	 * same units as posXLarge, not in whole pixels.
	 */
	int prevYLarge;
	
	/** The ball being animated */
	Ball ball;
	
	///////////////////////////////////////////////////////////////////////////
	// CONSTRUCTION
	
	/**
	 * Creates a mover for the given ball.
	 * 
	 * @param ball is the ball to animate against the board
	 * @param angle
	 */
	public ShotMover(Ball ball, int angle)
	{
		// The ball must be assigned before the velocity is set, because setVelocityFromAngle
		// writes into it.
		this.ball = ball;
		
		setVelocityFromAngle(angle);
	}
	
	///////////////////////////////////////////////////////////////////////////
	// METHODS
	
	public void setVelocityFromAngle(int angle)
	{
		// Speeds are in thousandths of a pixel per step. Multiplying before dividing keeps the
		// fraction: an angleX of 40 gives 40 × 25000 / 1000 = 1000, one pixel per step.
		ball.speedXLarge = FixedMath.angleX(angle) * 25000 / 1000;
		ball.speedYLarge = FixedMath.angleY(angle) * 25000 / 1000;
		
		ball.sprite.setSequence(GameConfig.gemSpinSequences[ball.actualShapeIndex]);
		ball.sprite.setFrame(0);
	}
	
	/**
	 * Advance the position of the ball and walks the pixels between the old
	 * and the new position.
	 */
	public boolean advance()
	{
		// Get previous coordinates
		int prevX = ball.posX;
		// Both the old whole-pixel and the old fixed-point positions are captured before the
		// velocity changes them.
		int prevY = ball.posY;
		prevXLarge = ball.posXLarge;
		prevYLarge = ball.posYLarge;
		
		// Apply velocity
		ball.posXLarge += ball.speedXLarge;
		ball.posYLarge += ball.speedYLarge;
		
		ball.posX = ball.posXLarge / 1000;
		ball.posY = ball.posYLarge / 1000;
		
		// Every pixel between the two positions is visited, so a step longer than one cell still
		// tests each pixel it crosses. Integer division truncates, so 12999 gives pixel 12.
		return LineWalker.walk(this, prevX, prevY, ball.posX, ball.posY,
			null);
	}
	
	/**
	 * Callback for pixel traversal that checks for impact on a board cell
	 * 
	 * @param x
	 * @param y
	 * @param data
	 */
	@Override
	public boolean visit(int x, int y, Object data)
	{
		// The row must come first, because the column mapping depends on the row's horizontal
		// stagger.
		int row = Ball.pixelYToRow(y);
		int column = Ball.pixelXToColumn(row, x);

        boolean hit;
		
		// If touching the ceiling
		if (hitsCeiling(y))
		{
			// Snap into the cell
			Ball.snapToCell(ball, column, row);

            // Set to same as board
            ball.offsetY = WallFall.wallOffset;
			
            hit = true;
		}
		else
		{
			// If hits side wall
			if (hitsSideWall(x, ball.speedXLarge))
			{
                // Play sound effect
                BallSpriteSet.play(BallSpriteSet.SLOT_WALL_BOUNCE);

				// Reflect off the wall pixel in fixed point. For x = 300, prevXLarge = 299500 and
				// an old speed of +2000: 300000 − 2000 − (299500 − 300000) = 298500. hitsSideWall
				// only tests the wall the ball moves toward, so the reversed speed is not caught
				// again on the next pixel.
				int xLarge = x * 1000;
				ball.speedXLarge = -ball.speedXLarge;
				ball.posXLarge = xLarge + ball.speedXLarge
					- (prevXLarge - xLarge);
				ball.posX = ball.posXLarge / 1000;
			}
			
			// Find adjacent gem
			Ball adj = findAdjacentGem(x, y, column, row);
			// The neighbour search runs even after a bounce and uses the already reversed
			// horizontal speed.
			if (adj != null)
			{
				// Snap into the cell
				Ball.snapToCell(ball, column, row);

                // Set to same as adjacent
                ball.offsetY = adj.offsetY;
				
                hit = true;
			}
            else
            {
                hit = false;
            }
		}

        return hit;
	}
	
	/**
	 * Returns true if ceiling hit
	 * 
	 * @param pixelY
	 */
	private boolean hitsCeiling(int pixelY)
	{
		// The ceiling line moves 37 pixels down for each dropped row. With boardRect.top = 40 and
		// rowsToDrop = 2, any y below 40 + 74 + 18 = 132 counts as a hit.
		return pixelY - 18 < UiLayout.boardRect.top
			+ GameEngine.rowsToDrop * GameConfig.tileSize;
	}
	
	/**
	 * Returns true if hit a side wall
	 * 
	 * @param pixelX
	 * @param speedX
	 */
	private boolean hitsSideWall(int pixelX, int speedX)
	{
		// Check side collisions
		return speedX > 0 && pixelX + 18 > UiLayout.boardRect.right
			|| speedX < 0 && pixelX - 18 < UiLayout.boardRect.left;
	}
	
	/**
	 * Finds the gem that receives physical impact of this ball. If no collision
	 * has occurred, null is returned.
	 * 
	 * @param pixelX
	 * @param pixelY
	 * @param column
	 * @param row
	 */
	private Ball findAdjacentGem(int pixelX, int pixelY, int column, int row)
	{
		// Only neighbours on the side the ball is travelling toward are tested: upward ones first,
		// then left or right. The first settled gem found is returned. A ball moving down gets no
		// vertical checks. In rows where row % 2 equals Ball.rowParity, the upper neighbours are
		// column and column + 1; in the other rows they are column − 1 and column.
		Ball adjacentGem;

        // Check up collisions
        if (ball.speedYLarge < 0)
        {
            //	0   1   2   3   4   5   6   7
            //	  0   1   2   3   4   5   6
            if (row % 2 == Ball.rowParity)
            {
                // Check if gem up-right
                int rowTR = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTR = Ball.pixelXToColumn(rowTR,
                    pixelX + UiLayout.cellOffset);
                // A neighbour counts only if the point offset by cellOffset really maps to that
                // cell, so a probe that lands in some other cell is ignored.
                if (row - 1 == rowTR && column + 1 == colTR)
                {
                    adjacentGem = getGemAt(column + 1, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }

                // Check if gem up-left
                int rowTL = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTL = Ball.pixelXToColumn(rowTL,
                    pixelX - UiLayout.cellOffset);
                if (row - 1 == rowTL && column == colTL)
                {
                    adjacentGem = getGemAt(column, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
            else
            {
                // Check if gem up-right
                int rowTR = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTR = Ball.pixelXToColumn(rowTR,
                    pixelX + UiLayout.cellOffset);
                if (row - 1 == rowTR && column == colTR)
                {
                    adjacentGem = getGemAt(column, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem up-left
                int rowTL = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTL = Ball.pixelXToColumn(rowTL,
                    pixelX - UiLayout.cellOffset);
                if (row - 1 == rowTL && column - 1 == colTL)
                {
                    adjacentGem = getGemAt(column - 1, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
        }
        else if (ball.speedYLarge > 0)
        {
        }

        // Check left collisions
        if (ball.speedXLarge < 0)
        {
            // The horizontal checks run even when the upward ones found nothing, so the up-left
            // cell can be tested twice.
            if (row % 2 == Ball.rowParity)
            {
                // Check if gem up-left
                int rowTL = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTL = Ball.pixelXToColumn(rowTL,
                    pixelX - UiLayout.cellOffset);
                if (row - 1 == rowTL && column == colTL)
                {
                    adjacentGem = getGemAt(column, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem left
                int rowL = Ball.pixelYToRow(pixelY);
                int colL = Ball.pixelXToColumn(rowL,
                    pixelX - UiLayout.cellOffset);
                if (row == rowL && column - 1 == colL)
                {
                    adjacentGem = getGemAt(column - 1, row);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem down-left
                int rowDL = Ball
                    .pixelYToRow(pixelY
                        + UiLayout.cellOffset);
                int colDL = Ball.pixelXToColumn(rowDL,
                    pixelX - UiLayout.cellOffset);
                if (row + 1 == rowDL && column == colDL)
                {
                    adjacentGem = getGemAt(column, row + 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
            else
            {
                // Check if gem up-left
                int rowTL = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTL = Ball.pixelXToColumn(rowTL,
                    pixelX - UiLayout.cellOffset);
                if (row - 1 == rowTL && column - 1 == colTL)
                {
                    adjacentGem = getGemAt(column - 1, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem left
                int rowL = Ball.pixelYToRow(pixelY);
                int colL = Ball.pixelXToColumn(rowL,
                    pixelX - UiLayout.cellOffset);
                if (row == rowL && column - 1 == colL)
                {
                    adjacentGem = getGemAt(column - 1, row);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem down-left
                int rowDL = Ball
                    .pixelYToRow(pixelY
                        + UiLayout.cellOffset);
                int colDL = Ball.pixelXToColumn(rowDL,
                    pixelX - UiLayout.cellOffset);
                if (row + 1 == rowDL && column - 1 == colDL)
                {
                    adjacentGem = getGemAt(column - 1, row + 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
        }
        else if (ball.speedXLarge > 0)
        {
            if (row % 2 == Ball.rowParity)
            {
                // Check if gem up-right
                int rowTR = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTR = Ball.pixelXToColumn(rowTR,
                    pixelX + UiLayout.cellOffset);
                if (row - 1 == rowTR && column + 1 == colTR)
                {
                    adjacentGem = getGemAt(column + 1, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }

                // Check if gem right
                int rowR = Ball.pixelYToRow(pixelY);
                int colR = Ball.pixelXToColumn(rowR,
                    pixelX + UiLayout.cellOffset);
                if (row == rowR && column + 1 == colR)
                {
                    adjacentGem = getGemAt(column + 1, row);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }

                // Check if gem down-right
                int rowDR = Ball.pixelYToRow(pixelY
                    + UiLayout.cellOffset);
                int colDR = Ball.pixelXToColumn(rowDR,
                    pixelX + UiLayout.cellOffset);
                if (row + 1 == rowDR && column + 1 == colDR)
                {
                    adjacentGem = getGemAt(column + 1, row + 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
            else
            {
                // Check if gem up-right
                int rowTR = Ball
                    .pixelYToRow(pixelY
                        - UiLayout.cellOffset);
                int colTR = Ball.pixelXToColumn(rowTR,
                    pixelX + UiLayout.cellOffset);
                if (row - 1 == rowTR && column == colTR)
                {
                    adjacentGem = getGemAt(column, row - 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem right
                int rowR = Ball.pixelYToRow(pixelY);
                int colR = Ball.pixelXToColumn(rowR,
                    pixelX + UiLayout.cellOffset);
                if (row == rowR && column + 1 == colR)
                {
                    adjacentGem = getGemAt(column + 1, row);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
                // Check if gem down-right
                int rowDR = Ball
                    .pixelYToRow(pixelY
                        + UiLayout.cellOffset);
                int colDR = Ball.pixelXToColumn(rowDR,
                    pixelX + UiLayout.cellOffset);
                if (row + 1 == rowDR && column == colDR)
                {
                    adjacentGem = getGemAt(column, row + 1);
                    if (adjacentGem != null)
                    {
                        return adjacentGem;
                    }
                }
            }
        }
        // This is reached when no settled gem borders the ball on its sides of travel.
        return null;
	}
	
	/**
	 * Retrieves the registered ball at this cell
	 * 
	 * @param column
	 * @param row
	 */
	private static Ball getGemAt(int column, int row)
	{
		// Indices outside the 8 × 12 board give null instead of throwing. Balls that are not
		// settled are ignored, so they never stop a shot.
		Ball g = null;
		
		// If valid and is settled
		if (column >= 0 && column < 8 && row >= 0
			&& row < 12
			&& GameEngine.board[column][row] != null
			&& GameEngine.board[column][row].isSettled())
		{
			Msg.log("HIT: " + column +" " +row);
			g = GameEngine.board[column][row];
		}
		
		return g;
	}
}
