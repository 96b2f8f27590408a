/*
 * Runs the title menu screen: a column of sliding buttons that switches between the main menu and
 * the play menu, with fifteen high-score pages below it that the arrows page through. onLoad loads
 * bitmaps and sets shared layout, then resetMenu slides the current labels in. A menu change sets
 * menuLevel and calls positionButtonsOffscreen; once the last button has slid out, onUpdate calls
 * resetMenu, which swaps in the labels for the new level. Paging runs on a ten-tick countdown in
 * onUpdate that fades the page out, switches card near the midpoint and fades it back in. The
 * HighScoreManager.Listener callbacks fill the 25-row cards, remove the loading spinner and queue
 * new-rank alerts, and most state is static, so every instance shares it.
 */
package com.raltavel.gemslingerLite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.raltavel.RSL.Screen;
import com.raltavel.RSL.DebugUtil;
import com.raltavel.RSL.DrawUtil;
import com.raltavel.RSL.HighScoreManager;
import com.raltavel.RSL.LoadingSpinner;
import com.raltavel.RSL.MathUtil;
import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.PromotionWindow;
import com.raltavel.RSL.QuitGameDialog;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.ResourceLoader;
import com.raltavel.RSL.BaseSettings;
import com.raltavel.RSL.SpriteButton;
import com.raltavel.RSL.ui.ContainerWindow;
import com.raltavel.RSL.ui.PanelStyle;
import com.raltavel.RSL.ui.ScrollList;
import com.raltavel.util.Msg;
import com.raltavel.util.RandomUtil;

public class MainMenuWindow extends ContainerWindow implements HighScoreManager.Listener {
   protected static final int MENU_PLAY = 0;
   protected static final int MENU_TUTORIAL = 1;
   protected static final int MENU_PREFERENCES = 2;
   protected static final int MENU_PROMOTION = 3;
   protected static final int ROW_ZERO = 0;
   protected static final int ROW_ONE = 1;
   protected static final int ROW_TWO = 2;
   protected static final int ROW_THREE = 3;
   protected static final int ROW_FOUR = 4;
   protected static final int ROW_FIVE = 5;
   protected static final int DEFAULT_SELECTION = 1;
   public static final int LEVEL_ZERO = 0;
   public static final int LEVEL_ONE = 1;
   public static final int LEVEL_TWO = 2;
   /**
    * Per-button vertical draw offset added to each rectangle's top; onUpdate moves positive and
    * negative values toward zero at different rates.
    */
   protected static int[] buttonOffsets = null;
   /**
    * Per-button tick count before its offset starts moving; staggering these makes the buttons
    * slide one after another.
    */
   protected static int[] buttonDelays = null;
   protected static final int STATE_ZERO = 0;
   protected static final int STATE_ONE = 1;
   /**
    * 0 shows the main labels and 1 the play labels; resetMenu reads it to pick currentLabels, so
    * changing it alone does not change the buttons until the slide-out ends.
    */
   public static int menuLevel = 0;
   public static String[] currentLabels = null;
   /**
    * Index of the highlighted button, or -1 after a touch that hit no button; activateSelection
    * acts on it.
    */
   static int selectedIndex = 0;
   /**
    * Score cards indexed [group][row][column] with sizes 1, 5 and 3, one per page.
    */
   public static ScrollList[][][] cards = null;
   private static Rect cornerRect;
   public static final int RANK_ZERO = 0;
   public static final int RANK_ONE = 1;
   public static final int RANK_TWO = 2;
   public static final int RANK_THREE = 3;
   public static final int DIM_ALPHA = 150;
   public static final int HIGHLIGHT_ALPHA = 185;
   public static final int WHITE = -1;
   public static final int BLACK = -16777216;
   public static final int OVERLAY_ALPHA = 150;
   public static final int SHADOW_COLOR = -16777216;
   public static final int TEXT_COLOR = -1;
   public static final int OPAQUE = 255;
   public static final int BORDER_WIDTH_SMALL = 2;
   public static final int BORDER_WIDTH_LARGE = 4;
   public static final int NO_INSET = 0;
   public static Bitmap activeButtonBitmap = null;
   public static Bitmap inactiveButtonBitmap = null;
   public static Bitmap liteBitmap = null;
   public static Bitmap leftArrowBitmap = null;
   public static Bitmap rightArrowBitmap = null;
   public static SpriteButton leftArrowView = null;
   public static SpriteButton rightArrowView = null;
   public static final int PAGE_SIZE = 5;
   /**
    * Current page as group, row and column; nextPage and previousPage step the row first, then the
    * column, then the group.
    */
   public int pageGroup = 0;
   public int pageRow = 0;
   public int pageColumn = 0;
   static Rect[] buttonRects = null;
   static Rect menuRect = null;
   static Rect leftArrowRect = null;
   static Rect rightArrowRect = null;
   /**
    * Transient arrow shift set by the hide and show methods and decayed by onDraw; zero means the
    * arrow is at rest and bounces.
    */
   static int leftScrollOffset = 0;
   static int rightScrollOffset = 0;
   protected static final String emptyScoreName = ResourceLoader.getString(R.string.empty_score_name);
   public static final String[] menuLabels;
   public static final String[] submenuLabels;
   public static final String[][][] scoreTitles;
   public static int scoreRowCount;
   /**
    * Countdown from 10 to 0 for a page scroll; while it is nonzero no other scroll can start.
    */
   static int pendingScrollTicks;
   /**
    * -1 for the previous page, 1 for the next, and 0 once the switch is done.
    */
   static int pendingDirection;
   static int dimAlpha;
   /**
    * Set by showNewBestRank and cleared by checkPendingAlerts once the alert is shown;
    * newBestRanks holds the matching rank.
    */
   public static boolean[][][] pendingAlerts;
   public static int[][][] newBestRanks;
   public static final int PANEL_BLUE;
   public static final int PANEL_DARK_BLUE;
   public static final int GRAY_LIGHT;
   public static final int GRAY_DARK;
   public static final int SILVER;
   public static final int CHARCOAL;
   public static final PanelStyle selectedStyle;
   public static final PanelStyle unselectedStyle;
   public static final PanelStyle activeStyle;
   public static final PanelStyle inactiveStyle;
   /**
    * Best-score line per page, in the same index order as cards; set by buildCards and
    * setScoreText.
    */
   private String[][][] scoreTexts;
   /**
    * Non-null until the first score arrives through showScore. While it is set, onDraw shows the
    * spinner instead of the page text and page changes keep every card hidden.
    */
   LoadingSpinner loadingSpinner;

   public MainMenuWindow(int color, int backgroundResource, Screen parentWindow) {
      super(color, backgroundResource, parentWindow);
      this.setBackgroundId(4);
   }

   @Override
   public void onInit() {
      this.buildCards();
   }

   @Override
   public void onLoad() {
      // Bitmaps and arrow views are loaded first because initLayout and resetMenu below size
      // everything from them.
      activeButtonBitmap = ResourceLoader.loadBitmap(R.drawable.menu_button_active);
      inactiveButtonBitmap = ResourceLoader.loadBitmap(R.drawable.menu_button_inactive);
      liteBitmap = ResourceLoader.loadBitmap(R.drawable.lite);
      leftArrowBitmap = ResourceLoader.loadBitmap(R.drawable.left_arrow);
      rightArrowBitmap = ResourceLoader.loadBitmap(R.drawable.right_arrow);
      leftArrowView = new SpriteButton(leftArrowBitmap, UiLayout.arrowRect.width(), UiLayout.arrowRect.height(), UiLayout.arrowRect.left, UiLayout.arrowRect.top, 2, null, 6, false);
      rightArrowView = new SpriteButton(rightArrowBitmap, UiLayout.arrowRect.width(), UiLayout.arrowRect.height(), UiLayout.arrowRect.left, UiLayout.arrowRect.top, 2, null, 6, false);
      // Shared game geometry: the board spans the full screen width and is 370 pixels tall, and
      // the launcher pivot sits at the middle of its bottom edge.
      UiLayout.screenBounds = new Rect(0, 0, RSLMainApp.SCREEN_WIDTH, RSLMainApp.SCREEN_HEIGHT);
      UiLayout.boardRect = new Rect(0, 0, UiLayout.screenBounds.width(), 370);
      UiLayout.launcherPivot = new Point(UiLayout.boardRect.left + UiLayout.boardRect.width() / 2, UiLayout.boardRect.bottom);
      UiLayout.queuePoints = new Point[4];
      // Queue points are placed relative to the pivot: point 0 is 30 right and 13 below it, and
      // point 1 is 12 right and 16 lower still. Points 2 and 3 sit 13 and 29 left of the pivot and
      // reuse the y of points 1 and 0.
      UiLayout.queuePoints[0] = new Point(UiLayout.launcherPivot.x + 20 + 10, UiLayout.launcherPivot.y + 3 + 10);
      UiLayout.queuePoints[1] = new Point(UiLayout.launcherPivot.x + 2 + 10, UiLayout.queuePoints[0].y + 6 + 10);
      UiLayout.queuePoints[2] = new Point(UiLayout.launcherPivot.x - 23 + 10, UiLayout.queuePoints[1].y);
      UiLayout.queuePoints[3] = new Point(UiLayout.launcherPivot.x - 39 + 10, UiLayout.queuePoints[0].y);
      RSLMainApp.themeManager.playTheme(AudioOptions.SLOT_TITLE_THEME, false, 100);
      // initLayout rebuilds the button rectangles before resetMenu positions them, and
      // checkPendingAlerts shows any rank alert queued while another window was current. The menu
      // always reopens at the top level.
      this.initLayout();
      this.checkPendingAlerts();
      menuLevel = 0;
      resetMenu();
      // Asks for the online boards; results come back through showScore and showNewBestRank.
      HighScoreSubmitter.requestBoards();
   }

   @Override
   public void onUnload() {
      // Each loaded bitmap is recycled if non-null. The static fields still point at the recycled
      // bitmaps, so drawing must wait until the next onLoad loads new ones.
      if(activeButtonBitmap != null) {
         activeButtonBitmap.recycle();
      }

      if(inactiveButtonBitmap != null) {
         inactiveButtonBitmap.recycle();
      }

      if(liteBitmap != null) {
         liteBitmap.recycle();
      }

      if(leftArrowBitmap != null) {
         leftArrowBitmap.recycle();
      }

      if(rightArrowBitmap != null) {
         rightArrowBitmap.recycle();
      }

   }

   public void buildCards() {
      // Cards are static and are built only while still null, or by a new window (a new start
      // in the same process) that has no texts yet. initLayout reads the bitmaps and
      // arrow views set in onLoad, so those must exist first.
      if(cards == null || this.scoreTexts == null) {
         if(buttonRects == null) {
            this.initLayout();
         }

         // Dimensions match pendingAlerts and newBestRanks: one group, five rows, three columns.
         cards = new ScrollList[1][5][3];
         this.scoreTexts = new String[1][5][3];

         for(int i = 0; i < cards.length; ++i) {
            for(int j = 0; j < cards[i].length; ++j) {
               for(int k = 0; k < cards[i][j].length; ++k) {
                  // Each card draws at dimAlpha so it fades with the page text during a scroll,
                  // then puts the paint's alpha back for later drawing.
                  cards[i][j][k] = new ScrollList() {
                     @Override
                     public void draw(Canvas canvas, Paint paint) {
                        int oldAlpha = paint.getAlpha();
                        paint.setAlpha(MainMenuWindow.dimAlpha);
                        super.draw(canvas, paint);
                        paint.setAlpha(oldAlpha);
                     }
                  };
                  cards[i][j][k].setBackground(null);
                  cards[i][j][k].setNormalStyle(activeStyle);
                  cards[i][j][k].setPressedStyle(inactiveStyle);
                  cards[i][j][k].setBorderWidth(1);
                  cards[i][j][k].setCornerRadius(3);
                  cards[i][j][k].setScrollbarVisible(false);
                  cards[i][j][k].setWidth(menuRect.width());
                  cards[i][j][k].setHeight(menuRect.height());
                  // All cards share menuRect, so only the card for the current page is shown at a
                  // time.
                  cards[i][j][k].setBounds(menuRect, 0, 0, 0);
                  cards[i][j][k].setSelectable(false);
                  this.addChild(cards[i][j][k]);

                  // Each card gets scoreRowCount placeholder rows so scores can later be set by
                  // position 0..scoreRowCount-1.
                  for(int m = 0; m < scoreRowCount; ++m) {
                     cards[i][j][k].addItem(new ScoreLabel(emptyScoreName, 0), ScoreLabel.LINE_HEIGHT);
                  }

                  // Cards start hidden; showScore shows the current one when the first score
                  // arrives.
                  cards[i][j][k].hide();
                  int score = GameSettings.getHighStat(i, j, k);
                  // A positive stored stat becomes its number and anything else becomes None;
                  // setScoreText applies the same rule later.
                  this.scoreTexts[i][j][k] = ResourceLoader.formatString(R.string.best_score_format, score > 0?score + "":"None");
                  Msg.log(i + " " + j + " " + k + " score = " + this.scoreTexts[i][j][k]);
               }
            }
         }

         // The spinner is sized from half the menu height, which is 52 for the 105-pixel menuRect.
         this.loadingSpinner = new LoadingSpinner((int)(menuRect.height() * 0.5F), menuRect, 0);
      }

   }

   public void initLayout() {
      // One rectangle per slot of the longer label list, so both menus fit. They stack down from y
      // 48 with no gap, centered horizontally and as tall as the active button bitmap.
      buttonRects = new Rect[Math.max(menuLabels.length, submenuLabels.length)];
      buttonOffsets = new int[buttonRects.length];
      buttonDelays = new int[buttonRects.length];
      int top = 48;

      for(int i = 0; i < buttonRects.length; ++i) {
         buttonRects[i] = MathUtil.rectFromSize((RSLMainApp.SCREEN_WIDTH - activeButtonBitmap.getWidth()) / 2, top, activeButtonBitmap.getWidth(), activeButtonBitmap.getHeight());
         top += activeButtonBitmap.getHeight() + 0;
      }

      // The score area lies between the arrows, 20 pixels from each, and runs from y 340 to 445.
      menuRect = new Rect(leftArrowView.getWidth() + 20, 340, RSLMainApp.SCREEN_WIDTH - rightArrowView.getWidth() - 20, 445);
      int arrowHeight = leftArrowView.getHeight();
      int rightArrowHeight = rightArrowView.getHeight();
      // Arrows are centered on the score area vertically; for example, a 45-pixel arrow in the
      // 105-pixel area gets top 340 + 30 = 370.
      leftArrowRect = MathUtil.rectFromSize(0, menuRect.top + (menuRect.height() - arrowHeight) / 2, leftArrowView.getWidth(), arrowHeight);
      rightArrowRect = MathUtil.rectFromSize(RSLMainApp.SCREEN_WIDTH - rightArrowView.getWidth(), menuRect.top + (menuRect.height() - rightArrowHeight) / 2, rightArrowView.getWidth(), rightArrowHeight);
      // On the first or last page the arrow is moved off-screen, and its scroll offset is zeroed
      // so it does not slide in during layout.
      if(!this.canScrollLeft()) {
         this.hideLeftArrow();
         leftScrollOffset = 0;
      }

      if(!this.canScrollRight()) {
         this.hideRightArrow();
         rightScrollOffset = 0;
      }

      // Touches inside this bottom-right area, sized from the first GameConfig.fbButtonFrames
      // frame plus 10 pixels, are not treated as button taps by onTouchEvent.
      cornerRect = MathUtil.rectFromSize(RSLMainApp.SCREEN_WIDTH - GameConfig.fbButtonFrames[0].getWidth() - 10, RSLMainApp.SCREEN_HEIGHT - GameConfig.fbButtonFrames[0].getHeight() - 10, GameConfig.fbButtonFrames[0].getWidth() + 10, GameConfig.fbButtonFrames[0].getHeight() + 10);
   }

   /**
    * Moves the arrow's rectangle left by its own width, off the screen edge. The page methods call
    * hide and show only when scrollability changes, so the rectangle keeps to one of two
    * positions. The offset starts at the width and onDraw decays it into a slide.
    */
   public void hideLeftArrow() {
      leftArrowRect.offset(-leftArrowView.getWidth(), 0);
      leftScrollOffset = leftArrowView.getWidth();
   }

   /**
    * Reverses hideLeftArrow, with a negative starting offset so the arrow slides in from the edge.
    */
   public void showLeftArrow() {
      leftArrowRect.offset(leftArrowView.getWidth(), 0);
      leftScrollOffset = -leftArrowView.getWidth();
   }

   /**
    * Moves the right arrow past the right edge; the offset starts at minus its width.
    */
   public void hideRightArrow() {
      rightArrowRect.offset(rightArrowView.getWidth(), 0);
      rightScrollOffset = -rightArrowView.getWidth();
   }

   /**
    * Reverses hideRightArrow, starting from a positive offset.
    */
   public void showRightArrow() {
      rightArrowRect.offset(-rightArrowView.getWidth(), 0);
      rightScrollOffset = rightArrowView.getWidth();
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      switch(keyCode) {
      // Back at the top level opens the quit dialog. In the play menu it returns to the top level
      // by sliding the buttons out, and resetMenu later swaps in the main labels. Back is consumed
      // without reaching super.
      case KeyEvent.KEYCODE_BACK:
         if(menuLevel == 0) {
            RSLMainApp.app.startActivityForResult(new Intent(RSLMainApp.app, QuitGameDialog.class), 0);
         } else {
            menuLevel = 0;
            positionButtonsOffscreen();
         }

         return true;
      case KeyEvent.KEYCODE_DPAD_UP:
         // Up stops at the first button.
         selectedIndex = Math.max(0, selectedIndex - 1);
         break;
      case KeyEvent.KEYCODE_DPAD_DOWN:
         // Key navigation clamps the selection to the labels shown at this menu level.
         selectedIndex = Math.min(currentLabels.length - 1, selectedIndex + 1);
         break;
      case KeyEvent.KEYCODE_DPAD_LEFT:
         // A scroll starts only when none is running, so one key press moves exactly one page;
         // unlike touch, no page-turn sound plays.
         if(this.canScrollLeft() && pendingScrollTicks == 0) {
            pendingScrollTicks = 10;
            pendingDirection = -1;
         }
         break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
         if(this.canScrollRight() && pendingScrollTicks == 0) {
            pendingScrollTicks = 10;
            pendingDirection = 1;
         }
      }

      return super.onKeyDown(keyCode, event);
   }

   @Override
   public boolean onKeyUp(int keyCode, KeyEvent event) {
      switch(keyCode) {
      // Center activates the selection and then falls through into default, so the debug check and
      // super still run.
      case KeyEvent.KEYCODE_DPAD_CENTER:
         this.activateSelection();
      default:
         if(DebugUtil.isDebugBuild()) {
            switch(keyCode) {
            case KeyEvent.KEYCODE_P:
               // Debug: replay a fixed recorded game
               GameEngine.playback = new GameRecording(0, 1279761309944L);
               GameEngine.playback.addShot(270, 8853);
               RandomUtil.setSeed(GameEngine.playback.seed);
               GameEngine.startGame(GameEngine.playback.level);
               RSLMainApp.switchToWindow(GemSlinger.mGameWindow);
            }
         }

         return super.onKeyUp(keyCode, event);
      }
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      int x = Math.round(event.getX());
      int y = Math.round(event.getY());
      int action = event.getAction();
      // On release both arrow sprites are unpressed first. A release on a usable arrow starts a
      // one-page scroll with a sound; anywhere else outside the corner area it counts as a button
      // tap.
      if(action == MotionEvent.ACTION_UP) {
         leftArrowView.release();
         rightArrowView.release();
         if(leftArrowRect.contains(x, y) && this.canScrollLeft() && pendingScrollTicks == 0) {
            pendingScrollTicks = 10;
            pendingDirection = -1;
            BallSpriteSet.play(BallSpriteSet.SLOT_PAGE_TURN, 0);
         } else if(rightArrowRect.contains(x, y) && this.canScrollRight() && pendingScrollTicks == 0) {
            pendingScrollTicks = 10;
            pendingDirection = 1;
            BallSpriteSet.play(BallSpriteSet.SLOT_PAGE_TURN, 0);
         } else if(!cornerRect.contains(x, y)) {
            this.handleTouchAt(x, y, action);
         }
      }

      // A press only changes the arrow sprite's look; the scroll itself starts on release.
      if(action == MotionEvent.ACTION_DOWN) {
         if(leftArrowRect.contains(x, y)) {
            leftArrowView.press();
         } else if(rightArrowRect.contains(x, y)) {
            rightArrowView.press();
         }
      }

      return super.onTouchEvent(event);
   }

   public void handleTouchAt(int x, int y, int action) {
      // The selection is cleared first, so a touch that misses every button leaves none
      // highlighted and activates nothing.
      this.selectedIndex = -1;

      for(int i = 0; i < buttonRects.length; ++i) {
         if(buttonRects[i].contains(x, y)) {
            this.selectedIndex = i;
            break;
         }
      }

      // Only a release activates; the index found reaches activateSelection through selectedIndex.
      if(this.selectedIndex >= 0 && action == MotionEvent.ACTION_UP) {
         this.activateSelection();
      }

   }

   public void startTutorial() {
      // The overlay is set before startGame, so the tutorial screen is in place when level 0
      // begins.
      BaseSettings.tutorialPending = false;
      Msg.log("New Tutorial");
      GameEngine.overlay = new TutorialScreen();
      RSLMainApp.switchToWindow(GemSlinger.mGameWindow);
      GameEngine.startGame(0);
   }

   public void activateSelection() {
      // At the top level index 0 opens the play menu by sliding out, 1 runs the tutorial, and 2
      // and 3 open activities; other values such as -1 do nothing.
      if(menuLevel == 0) {
         switch(selectedIndex) {
         case MENU_PLAY:
            menuLevel = 1;
            positionButtonsOffscreen();
            break;
         case MENU_TUTORIAL:
            this.startTutorial();
            break;
         case MENU_PREFERENCES:
            RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, Preferences.class));
            break;
         case MENU_PROMOTION:
            RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, PromotionWindow.class));
         }
      } else {
         switch(selectedIndex) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
            // In the play menu the button index is the level passed to startGame, after randomness
            // is seeded from the current time; for example, the third button starts level 2.
            RandomUtil.setSeed(System.currentTimeMillis());
            RSLMainApp.switchToWindow(GemSlinger.mGameWindow);
            GameEngine.startGame(selectedIndex);
         }
      }

   }

   @Override
   public void onDraw(Canvas canvas, Paint paint) {
      // super draws the children, including the visible card, so the page text and arrows go on
      // top.
      super.onDraw(canvas, paint);
      if(RSLMainApp.app.isLiteVersion()) {
         canvas.drawBitmap(GameConfig.liteBitmap, 5, 34, paint);
         canvas.drawBitmap(GameConfig.liteBitmap, RSLMainApp.SCREEN_WIDTH - GameConfig.liteBitmap.getWidth() - 5, 34, paint);
      }

      int oldAlpha = paint.getAlpha();
      paint.setColor(WHITE);
      paint.setAlpha(dimAlpha);
      // Until the first score arrives, the spinner and a waiting message fill the score area.
      // After that the page title goes in the upper half and the best-score line in the lower
      // half, both drawn at dimAlpha.
      if(this.loadingSpinner != null) {
         this.loadingSpinner.draw(canvas, paint);
         UiLayout.hintPaint.apply(paint);
         DrawUtil.drawTextInRect(canvas, "Requesting High Scores...", TEXT_COLOR, SHADOW_COLOR, menuRect, DrawUtil.LOWER_HALF, 0, 0, paint);
      } else {
         UiLayout.scoreTitlePaint.apply(paint);
         DrawUtil.drawTextInRect(canvas, scoreTitles[this.pageGroup][this.pageColumn][this.pageRow], TEXT_COLOR, SHADOW_COLOR, menuRect, DrawUtil.UPPER_HALF, 0, 0, paint);
         UiLayout.bestScorePaint.apply(paint);
         DrawUtil.drawTextInRect(canvas, this.scoreTexts[this.pageGroup][this.pageRow][this.pageColumn], TEXT_COLOR, SHADOW_COLOR, menuRect, DrawUtil.LOWER_HALF, 0, 0, paint);
      }

      paint.setAlpha(oldAlpha);
      if(RSLMainApp.app.isLiteVersion()) {
         ;
      }

      // Arrow slides shrink to three quarters each frame, truncating toward zero, e.g. 40, 30, 22,
      // 16, 12, 9, 6, 4, 3, 2, 1, 0; negative offsets shrink the same way.
      if(leftScrollOffset != 0) {
         leftScrollOffset = leftScrollOffset * 3 / 4;
      }

      if(rightScrollOffset != 0) {
         rightScrollOffset = rightScrollOffset * 3 / 4;
      }

      int bounceOffsetScale = 1;
      int bounceOffsetOffset = 0;
      int bounceTime = 1000;
      // Idle arrows bounce on a one-second sawtooth, mapped from 0..1000 ms onto 0..-4. The right
      // arrow gets the negated value, so the two move in opposite directions, and a nonzero scroll
      // offset replaces the bounce.
      int bounceOffset = (int)(System.currentTimeMillis() % bounceTime);
      bounceOffset = MathUtil.mapRange(bounceOffset, 0, bounceTime, 0, -4 * bounceOffsetScale);
      DrawUtil.drawSprite(canvas, leftArrowView, leftArrowRect.left, leftArrowRect.top, leftArrowRect.right, leftArrowRect.bottom, 0, leftScrollOffset == 0?bounceOffset + bounceOffsetOffset:leftScrollOffset, 0, paint);
      DrawUtil.drawSprite(canvas, rightArrowView, rightArrowRect.left, rightArrowRect.top, rightArrowRect.right, rightArrowRect.bottom, 0, rightScrollOffset == 0?-bounceOffset - bounceOffsetOffset:rightScrollOffset, 0, paint);
      drawButtons(canvas, paint);
      // The lite dialog shows once, because the flag is cleared on the first frame that shows it.
      if(LiteLoadingScreen.liteDialogPending && RSLMainApp.app.isLiteVersion()) {
         RSLMainApp.app.showLiteDialog();
         LiteLoadingScreen.liteDialogPending = false;
      }

   }

   public void drawOverlay(Canvas canvas, Paint paint) {
   }

   @Override
   public boolean onUpdate() {
      super.onUpdate();
      if(this.loadingSpinner != null) {
         this.loadingSpinner.update();
      }

      // The slide sound runs while the first or last button is moving (its delay has run out and
      // its offset is nonzero) or while an arrow is sliding. Each such tick also sends a vibration
      // pulse when vibration is enabled, and the sound stops once all of them are still.
      if(buttonDelays[0] == 0 && buttonOffsets[0] != 0 || buttonDelays[buttonDelays.length - 1] == 0 && buttonOffsets[buttonOffsets.length - 1] != 0 || leftScrollOffset != 0 || rightScrollOffset != 0) {
         if(!RSLMainApp.themeManager.isPlaying(AudioOptions.SLOT_MENU_SLIDE)) {
            RSLMainApp.themeManager.playSound(AudioOptions.SLOT_MENU_SLIDE, false, 100);
         }

         if(Preferences.usingVibrations) {
            BallSpriteSet.vibrate(8);
         }
      } else if(RSLMainApp.themeManager.isPlaying(AudioOptions.SLOT_MENU_SLIDE)) {
         RSLMainApp.themeManager.stopSound(AudioOptions.SLOT_MENU_SLIDE);
         if(buttonRects[0].bottom >= 48) {
            ;
         }
      }

      for(int i = 0; i < buttonDelays.length; ++i) {
         // When the last button has finished sliding and ends at or above the clip top at 48, the
         // slide-out is over. resetMenu then places the buttons for the new menuLevel and starts
         // them sliding in. Its rectangles end below 48, so this fires once per slide-out.
         if(i == buttonDelays.length - 1 && buttonOffsets[i] == 0 && buttonRects[i].bottom <= 48) {
            resetMenu();
         } else {
            // Once its delay runs out, a positive offset falls by 30 per tick and a negative one
            // rises by 20, each clamped at 0; for example, -100 goes -80, -60, -40, -20, 0.
            if(buttonDelays[i] > 0) {
               --buttonDelays[i];
            }

            if(buttonDelays[i] == 0) {
               if(buttonOffsets[i] > 0) {
                  buttonOffsets[i] = Math.max(0, buttonOffsets[i] - 30);
               }

               if(buttonOffsets[i] < 0) {
                  buttonOffsets[i] = Math.min(0, buttonOffsets[i] + 20);
               }
            }
         }
      }

      // dimAlpha is recomputed every tick from the scroll countdown over 0..10: the page fades out
      // to 0 at the half way tick and back in to 255. It is the alpha the cards and the page text
      // draw with.
      dimAlpha = MathUtil.mapRange(Math.abs(pendingScrollTicks - 5), 0, 5, 0, OPAQUE);
      // The page switches on the tick when the count drops from above 5 to 5 or below, close to
      // the fully faded point. Starting from 10, the switch happens on the fifth update and the
      // countdown reaches 0 on the tenth.
      int oldTicks = pendingScrollTicks;
      pendingScrollTicks = Math.max(0, pendingScrollTicks - 1);
      if(oldTicks > 5 && pendingScrollTicks <= 5) {
         if(pendingDirection < 0) {
            this.previousPage();
         } else if(pendingDirection > 0) {
            this.nextPage();
         }

         pendingDirection = 0;
      }

      return true;
   }

   /**
    * Height of the whole button column: the button count times the bitmap height, with a zero gap
    * term. drawButtons also uses it as the clip height.
    */
   public static int totalButtonHeight() {
      return buttonRects.length * activeButtonBitmap.getHeight() + (buttonRects.length - 1) * 0;
   }

   /**
    * Stacks the rectangles so the column ends at y 48, just above the clip, and sets each offset
    * to the column height so the buttons still draw in their visible slots. onUpdate then shrinks
    * the offsets so they slide up out of view, button 0 first because the delays grow by 2 per
    * index.
    */
   public static void positionButtonsOffscreen() {
      for(int i = 0; i < buttonRects.length; ++i) {
         if(i == 0) {
            buttonRects[i].top = 48 - totalButtonHeight();
         } else {
            buttonRects[i].top = buttonRects[i - 1].bottom + 0;
         }

         buttonRects[i].bottom = buttonRects[i].top + activeButtonBitmap.getHeight();
         buttonOffsets[i] = totalButtonHeight();
         buttonDelays[i] = i * 2;
      }

   }

   /**
    * Picks the labels for menuLevel, then places the rectangles in their visible slots from y 48
    * with offsets of minus the column height, so they start above the clip and slide down. Delays
    * fall by 2 per index, so the last button moves first. The selection resets to 0 only at the
    * top level; the play menu keeps the current selection.
    */
   public static void resetMenu() {
      if(menuLevel == 0) {
         currentLabels = menuLabels;
      } else if(menuLevel == 1) {
         currentLabels = submenuLabels;
      }

      for(int i = 0; i < buttonRects.length; ++i) {
         if(i == 0) {
            buttonRects[i].top = 48;
         } else {
            buttonRects[i].top = buttonRects[i - 1].bottom + 0;
         }

         buttonRects[i].bottom = buttonRects[i].top + activeButtonBitmap.getHeight();
         buttonOffsets[i] = -totalButtonHeight();
         buttonDelays[i] = (buttonRects.length - i) * 2;
      }

      if(menuLevel == 0) {
         selectedIndex = 0;
      }

   }

   public static void drawButtons(Canvas canvas, Paint paint) {
      canvas.save();
      // Clipped to the button column, from y 48 down by the column height, so any part of a button
      // pushed outside it by its offset is cut off; this hides the slide-in and slide-out.
      canvas.clipRect(buttonRects[0].left, 48, buttonRects[0].right, totalButtonHeight() + 48);

      for(int i = 0; i < currentLabels.length; ++i) {
         // Empty labels leave their slot blank; the selected button uses the active bitmap and
         // swapped text colors.
         if(!currentLabels[i].equals("")) {
            Bitmap bitmap = selectedIndex == i?activeButtonBitmap:inactiveButtonBitmap;
            canvas.drawBitmap(bitmap, buttonRects[i].left, buttonRects[i].top + buttonOffsets[i], paint);
            UiLayout.smallPaint.apply(paint);
            DrawUtil.drawTextInBounds(canvas, currentLabels[i], selectedIndex == i?WHITE:BLACK, selectedIndex == i?BLACK:Color.MAGENTA, buttonRects[i].left, buttonRects[i].top + buttonOffsets[i], buttonRects[i].right, buttonRects[i].bottom + buttonOffsets[i], 0, 0, 0, paint);
         }
      }

      canvas.restore();
   }

   public void checkPendingAlerts() {
      // Alerts show only while this menu is current or the game window is at game over; otherwise
      // the flags wait for a later call. Each flag is cleared after its alert, so every alert
      // appears once.
      if(RSLMainApp.currentWindow == this || RSLMainApp.currentWindow == GemSlinger.mGameWindow && GameEngine.gameState == GameEngine.STATE_GAME_OVER) {
         for(int i = 0; i < pendingAlerts.length; ++i) {
            for(int j = 0; j < pendingAlerts[i].length; ++j) {
               for(int k = 0; k < pendingAlerts[i][j].length; ++k) {
                  if(pendingAlerts[i][j][k]) {
                     // newBestRanks holds a zero-based rank, which is shown plus one. scoreTitles is
                     // indexed column before row, unlike newBestRanks and cards.
                     OKAlert.show(ResourceLoader.getString(R.string.new_best_rank_title), ResourceLoader.formatString(R.string.new_best_rank_message, new Object[]{"" + (newBestRanks[i][j][k] + 1), scoreTitles[i][k][j]}));
                     pendingAlerts[i][j][k] = false;
                  }
               }
            }
         }
      }

   }

   public void nextPage() {
      // The flags are read before the move, so an arrow is shown or hidden only when scrollability
      // changes. Rows advance first, then columns: row 4 column 0 goes to row 0 column 1, and the
      // group stays 0 under mod 1.
      boolean couldLeft = this.canScrollLeft();
      boolean couldRight = this.canScrollRight();
      this.cards[this.pageGroup][this.pageRow][this.pageColumn].hide();
      this.pageRow = (this.pageRow + 1) % 5;
      if(this.pageRow == 0) {
         this.pageColumn = (this.pageColumn + 1) % 3;
         if(this.pageColumn == 0) {
            this.pageGroup = (this.pageGroup + 1) % 1;
         }
      }

      if(!couldLeft && this.canScrollLeft()) {
         this.showLeftArrow();
      }

      if(couldRight && !this.canScrollRight()) {
         this.hideRightArrow();
      }

      // While the spinner is up no card is shown; showScore shows the current one later.
      if(this.loadingSpinner == null) {
         this.cards[this.pageGroup][this.pageRow][this.pageColumn].show();
      }

   }

   public void previousPage() {
      this.cards[this.pageGroup][this.pageRow][this.pageColumn].hide();
      boolean couldLeft = this.canScrollLeft();
      boolean couldRight = this.canScrollRight();
      // Stepping back from row 0 moves to row 4 of the previous column, the reverse of nextPage.
      if(this.pageRow == 0) {
         this.pageRow = 4;
         if(this.pageColumn == 0) {
            this.pageColumn = 1;
            --this.pageGroup;
         } else {
            --this.pageColumn;
         }
      } else {
         --this.pageRow;
      }

      if(couldLeft && !this.canScrollLeft()) {
         this.hideLeftArrow();
      }

      if(!couldRight && this.canScrollRight()) {
         this.showRightArrow();
      }

      if(this.loadingSpinner == null) {
         this.cards[this.pageGroup][this.pageRow][this.pageColumn].show();
      }

   }

   public boolean canScrollRight() {
      // Right is blocked once the page reaches row 4 in column 2, the last of the fifteen pages.
      return this.pageGroup >= 0 && this.pageRow >= 4 && this.pageColumn >= 2?false:true;
   }

   public boolean canScrollLeft() {
      // Left is blocked only on the first page, where all three indices are 0.
      return this.pageRow != 0 || this.pageColumn != 0 || this.pageGroup != 0;
   }

   ScrollList getCard(int id) {
      // Splits a board id into level, column and index with HighScoreSubmitter's helpers and uses
      // them, in that order, as the cards' three indices.
      int level = HighScoreSubmitter.extractLevel(id);
      int column = HighScoreSubmitter.extractColumn(id);
      int index = HighScoreSubmitter.extractIndex(id);
      return cards[level][column][index];
   }

   ScoreLabel getGridItem(int id, int position) {
      return (ScoreLabel)this.getCard(id).getItem(position);
   }

   @Override
   public void showScore(int id, int position, String name, int score) {
      // The first score to arrive removes the spinner and shows the current page's card, which
      // also switches onDraw over to the page text.
      if(this.loadingSpinner != null) {
         this.cards[this.pageGroup][this.pageRow][this.pageColumn].show();
         this.loadingSpinner = null;
      }

      if(this.cards == null) {
         this.buildCards();
      }

      // The position picks one of the scoreRowCount placeholder rows, so it must lie within 0..24.
      this.getGridItem(id, position).setLabel(name, score);
   }

   @Override
   public void onRankChanged(int rank, int score) {
      // Only logs; a rank change does not alter anything on screen.
      Msg.log("TODO HERE IS WHERE WE SET THE YOUR RANK STRING");
   }

   public void setScoreText(int levelIdx, int rowIdx, int statIdx, int bestScore) {
      // Uses the same formatting as buildCards: 1200 fills the format with 1200, while 0 or less
      // fills it with None.
      this.scoreTexts[levelIdx][rowIdx][statIdx] = bestScore > 0?ResourceLoader.formatString(R.string.best_score_format, new Object[]{bestScore + ""}):ResourceLoader.formatString(R.string.best_score_format, new Object[]{"None"});
   }

   @Override
   public void showNewBestRank(int id, int newRank) {
      // The id splits the same way as in getCard, with the column part used as the row index.
      int level = HighScoreSubmitter.extractLevel(id);
      int rowIdx = HighScoreSubmitter.extractColumn(id);
      int statIdx = HighScoreSubmitter.extractIndex(id);
      Msg.log("showNewBestRank " + level + " " + rowIdx + " " + statIdx);
      newBestRanks[level][rowIdx][statIdx] = newRank;
      // The flag stays set until checkPendingAlerts runs while this menu, or the game window in
      // STATE_GAME_OVER, is current. onLoad checks again.
      pendingAlerts[level][rowIdx][statIdx] = true;
      this.checkPendingAlerts();
      ScrollList card = cards[level][rowIdx][statIdx];

      // This pushes entries from newRank onward down one place and drops the last one. With 25
      // rows and newRank 2, row 23 moves to 24 first and row 2 moves to 3 last, so nothing is
      // overwritten before it is copied. newRank must be within 0..scoreRowCount-1.
      for(int i = scoreRowCount - 1; i > newRank; --i) {
         ScoreLabel previous = (ScoreLabel)card.getItem(i - 1);
         ScoreLabel current = (ScoreLabel)card.getItem(i);
         current.setLabel(previous.label, previous.score);
      }

      ((ScoreLabel)card.getItem(newRank)).setLabel(GameSettings.lastUsedName, GameSettings.getHighStat(level, rowIdx, statIdx));
   }

   public static int getLowestListedScore(int level, int rowIdx, int statIdx) {
      // Reads the score in the last row, index scoreRowCount - 1 (24); a row never filled still
      // holds its placeholder built with score 0.
      return ((ScoreLabel)cards[level][rowIdx][statIdx].getItem(scoreRowCount - 1)).score;
   }

   static {
      // Alert flags and ranks match the cards' 1 by 5 by 3 shape.
      pendingAlerts = new boolean[1][5][3];
      newBestRanks = new int[][][]{{{100, 100, 100}, {100, 100, 100}, {100, 100, 100}, {100, 100, 100}, {100, 100, 100}}};
      PANEL_BLUE = Color.rgb(31, 65, 103);
      PANEL_DARK_BLUE = Color.rgb(3, 43, 80);
      GRAY_LIGHT = Color.rgb(150, 150, 150);
      GRAY_DARK = Color.rgb(25, 25, 25);
      SILVER = Color.rgb(200, 200, 200);
      CHARCOAL = Color.rgb(50, 50, 50);
      selectedStyle = new PanelStyle(WHITE, 150, BLACK, 0, BORDER_WIDTH_SMALL, 4, NO_INSET);
      unselectedStyle = new PanelStyle(BLACK, 150, WHITE, 0, BORDER_WIDTH_SMALL, 4, NO_INSET);
      activeStyle = new PanelStyle(GRAY_LIGHT, OPAQUE, GRAY_DARK, OPAQUE, 1, 3, NO_INSET);
      inactiveStyle = new PanelStyle(SILVER, OPAQUE, CHARCOAL, OPAQUE, 1, 3, NO_INSET);
      menuLabels = ResourceLoader.getStringArray(R.array.main_menu_items);
      submenuLabels = ResourceLoader.getStringArray(R.array.play_menu_items);
      // scoreTitles holds one group of three title arrays, so its middle index is the column, as
      // onDraw and checkPendingAlerts use it.
      scoreTitles = new String[][][]{{ResourceLoader.getStringArray(R.array.score_titles_first), ResourceLoader.getStringArray(R.array.score_titles_second), ResourceLoader.getStringArray(R.array.score_titles_third)}};
      // Row count that every card is built with; showNewBestRank's shift and getLowestListedScore
      // rely on it.
      scoreRowCount = 25;
      pendingScrollTicks = 0;
      pendingDirection = 0;
      // Pages start fully opaque; dimAlpha also stays at full opacity whenever no scroll is
      // running.
      dimAlpha = OPAQUE;
   }
}
