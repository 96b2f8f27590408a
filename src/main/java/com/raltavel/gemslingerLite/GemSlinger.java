/*
 * Main activity of the lite build: it binds resources, sets up a full-screen portrait surface,
 * registers three screens and starts on the splash screen, which hands over to the main menu. The
 * options menu drives the game through GameEngine, pausing it whenever the menu opens or the
 * activity pauses while the game screen is showing, and resuming it here only from the Resume
 * item. Static window fields let other code reach the menu and game screens. On destroy, the
 * static recycle pass frees the bitmaps and sprites held in GameConfig.
 */
package com.raltavel.gemslingerLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.view.WindowManager;

import com.raltavel.RSL.AppKey;
import com.raltavel.util.Msg;
import com.raltavel.RSL.PromotionDialog;
import com.raltavel.RSL.QuestionAlert;
import com.raltavel.RSL.RSLMainApp;
import com.raltavel.RSL.RSLSurfaceView;
import com.raltavel.RSL.Screen;

public class GemSlinger extends RSLMainApp
{
    /**
     * Static so other classes can reach the menu and game screens; both are reassigned on each
     * onCreate.
     */
    public static MainMenuWindow mTitleWindow;
    public static GameScreen mGameWindow;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // Runs before super.onCreate, so resources are bound before any base class setup happens.
        ResourceBinder.bindResources();
        super.onCreate(savedInstanceState);

        // Full screen, no title bar and locked portrait are all applied before init builds the
        // surface view.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        this.init(new RSLSurfaceView(RSLMainApp.app),
                  new GameSettings(savedInstanceState),
                  new BallSpriteSet(),
                  new AudioOptions(),
                  30, false);

        AppKey.set("YOUR_APP_KEY");

        // Setup the windows.
        windowArray = new Screen[3];

        // The array holds exactly three screens; adding a fourth windowArray[i++] below without
        // growing the array would overflow it.
        int i = 0;

        // Setup the splash window.
        mSplashWindow = new LiteLoadingScreen();
        windowArray[i++] = mSplashWindow;

        // Setup the game window.
        mGameWindow = new GameScreen(-9999, -1, null);
        windowArray[i++] = mGameWindow;

        // Setup the title screen.
        mTitleWindow = new MainMenuWindow(Color.BLACK, R.drawable.menu_background, null);
        windowArray[i++] = mTitleWindow;

        // After the splash let's go to the title screen.
        mSplashWindow.setNextWindow(mTitleWindow);

        // The splash becomes the current window first; the title screen chained to it above comes
        // next.
        switchToWindow(mSplashWindow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        super.onCreateOptionsMenu(menu);

        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.options, menu);

        // Lite Version hides this menu item.
        menu.findItem(R.id.lite_hidden).setVisible(false);

        // Returning true lets the menu be shown; the findItem call above needs the options
        // resource to define lite_hidden, or it fails on a null item.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        boolean returnVal = true;
        // Returns true for the three items handled here and the base class result for any other
        // item.
        switch (item.getItemId())
        {
            case R.id.resume:

                GameEngine.resume();

                break;

            case R.id.end_game:
                // Ending the game goes through a QuestionAlert confirmation built from the
                // end-game title and question strings, rather than happening directly.
                QuestionAlert.ask(new TitleReturnWindow(0),
                                  com.raltavel.RSL.ResourceLoader.getString(R.string.end_game_title),
                                  com.raltavel.RSL.ResourceLoader.getString(R.string.end_game_question));
                break;

            case R.id.preferences:
                startActivity(new Intent(this, Preferences.class));
                break;

            default:
                returnVal = super.onOptionsItemSelected(item);
                break;
        }

        return returnVal;
    }

    @Override
    public boolean onMenuOpened(int featureId, Menu menu)
    {
        // The engine is paused before any null checks, so it stays paused even when this method
        // later returns false.
        if (RSLMainApp.currentWindow == mGameWindow)
        {
            GameEngine.pause();
        }

        if (menu != null)
        {
            MenuItem endMenu = menu.findItem(R.id.end_game);
            MenuItem resumeMenu = menu.findItem(R.id.resume);

            if (endMenu != null && resumeMenu != null)
            {
                // Resume and End are enabled only while a GameScreen is current, so they are
                // greyed out on the splash and menu screens.
                if (RSLMainApp.currentWindow instanceof GameScreen)
                {
                    resumeMenu.setEnabled(true);
                    endMenu.setEnabled(true);
                }
                else
                {
                    resumeMenu.setEnabled(false);
                    endMenu.setEnabled(false);
                }

                return super.onMenuOpened(featureId, menu);
            }
            else
            {
                Msg.log("endMenu = " + endMenu + " resumeMenu = " + resumeMenu);
            }
        }
        else
        {
            Msg.log("Error Menu is null!");
        }

        // Reached only when the menu or one of its two items is missing; returning false keeps the
        // menu from opening.
        return false;
    }

    @Override
    public void onPause()
    {
        super.onPause();

        // The game stays frozen while the activity is in the background; onResume below does not
        // resume the engine.
        if (RSLMainApp.currentWindow == mGameWindow)
        {
            GameEngine.pause();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Frees the shared game art once the activity is destroyed.
        recycle();
    }

    /**
     * Frees each bitmap with recycle() and each sprite with release(), skipping null fields and
     * null slots. The array fields themselves are read without a null check, so each array must
     * exist before this runs.
     */
    public static void recycle()
    {
        if (GameConfig.liteBitmap != null)
        {
            GameConfig.liteBitmap.recycle();
        }

        if (GameConfig.splashBackground != null)
        {
            GameConfig.splashBackground.recycle();
        }

        if (GameConfig.platformBitmap != null)
        {
            GameConfig.platformBitmap.recycle();
        }

        if (GameConfig.treesBitmap != null)
        {
            GameConfig.treesBitmap.recycle();
        }

        if (GameConfig.scoreBackground != null)
        {
            GameConfig.scoreBackground.recycle();
        }

        if (GameConfig.ballBitmap != null)
        {
            GameConfig.ballBitmap.recycle();
        }

        if (GameConfig.ballHaloBitmap != null)
        {
            GameConfig.ballHaloBitmap.recycle();
        }

        if (GameConfig.exploderBitmap != null)
        {
            GameConfig.exploderBitmap.recycle();
        }

        if (GameConfig.ballExplosionBitmap != null)
        {
            GameConfig.ballExplosionBitmap.recycle();
        }

        for (int i = 0; i < GameConfig.extraFrames.length; ++i)
        {
            if (GameConfig.extraFrames[i] != null)
            {
                GameConfig.extraFrames[i].recycle();
            }
        }

        for (int i = 0; i < GameConfig.gemExplosionFrames.length; ++i)
        {
            if (GameConfig.gemExplosionFrames[i] != null)
            {
                GameConfig.gemExplosionFrames[i].recycle();
            }
        }

        for (int i = 0; i < GameConfig.gemSprites.length; ++i)
        {
            if (GameConfig.gemSprites[i] != null)
            {
                GameConfig.gemSprites[i].release();
            }
        }

        for (int i = 0; i < GameConfig.lifeRuneFrames.length; ++i)
        {
            if (GameConfig.lifeRuneFrames[i] != null)
            {
                GameConfig.lifeRuneFrames[i].recycle();
            }
        }

        for (int i = 0; i < GameConfig.fairyFireLightFrames.length; ++i)
        {
            if (GameConfig.fairyFireLightFrames[i] != null)
            {
                GameConfig.fairyFireLightFrames[i].recycle();
            }
        }

        for (int i = 0; i < GameConfig.fairyFireFrames.length; ++i)
        {
            if (GameConfig.fairyFireFrames[i] != null)
            {
                GameConfig.fairyFireFrames[i].recycle();
            }
        }

        for (int i = 0; i < GameConfig.fairyFireSprites.length; ++i)
        {
            if (GameConfig.fairyFireSprites[i] != null)
            {
                GameConfig.fairyFireSprites[i].release();
            }
        }

        if (GameConfig.launcherBitmap != null)
        {
            GameConfig.launcherBitmap.recycle();
        }

        if (GameConfig.ballExplosionSprite != null)
        {
            GameConfig.ballExplosionSprite.release();
        }

        if (GameConfig.exploderSprite != null)
        {
            GameConfig.exploderSprite.release();
        }
    }

    /**
     * Flags read by the base app: a lite build, with ads, not the SlideMe build, and showing the
     * lite notice on launch.
     */
    @Override
    public boolean isLiteVersion()
    {
        return true;
    }

    @Override
    public boolean wantsAds()
    {
        return true;
    }

    @Override
    public boolean isSlideMeVersion()
    {
        return false;
    }

    @Override
    public void startHelp()
    {
        startActivity(new Intent(this, HelpDialog.class));
    }

    @Override
    public void showLiteDialog()
    {
        // Uses the shared RSLMainApp.app instance both to launch the activity and as the intent
        // context.
        RSLMainApp.app.startActivity(new Intent(RSLMainApp.app, LiteDialog.class));
    }

    @Override
    public boolean wantsShowLiteVersionOnLaunch()
    {
        return true;
    }

    /**
     * Both announcement getters return empty strings.
     */
    @Override
    public String getAnnouncementTitle()
    {
        return "";
    }

    @Override
    public String getAnnouncementString()
    {
        return "";
    }

    @Override
    public void showPromotion()
    {
        {
            // The promotion dialog gets index 0 and a fixed title as extras, and is launched
            // through the app's startActivityOnUIThread helper rather than startActivity.
            Intent intent = new Intent(RSLMainApp.app, PromotionDialog.class);
            intent.putExtra("index", 0);
            intent.putExtra("title", "New Update: ^0");
            RSLMainApp.app.startActivityOnUIThread(intent);
        }
    }
}
