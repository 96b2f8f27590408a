/*
 * Activity that asks for a player name, saves it as the last used name, and can submit up to three
 * online scores under it. The caller passes the submit flag, difficulty and values as intent
 * extras. OK validates the field, stores the trimmed name and submits each positive value, while
 * Cancel clears the stored name. Both buttons save settings and close the dialog.
 */
package com.raltavel.gemslingerLite;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.raltavel.RSL.OKAlert;
import com.raltavel.RSL.RSLDialog;
import com.raltavel.RSL.RSLMainApp;

public class NameDialog extends RSLDialog
{
    /**
     * Filled from intent extras; any missing extra reads as 0 or false, which leads to no
     * submission.
     */
    private int score;
    private int clears;
    private int drops;
    private int difficulty;
    private boolean submitHighScore;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.name_dialog);

        Intent intent = this.getIntent();
        submitHighScore = intent.getBooleanExtra("submitHighScore", false);
        difficulty = intent.getIntExtra("difficulty", 0);
        score = intent.getIntExtra("score", 0);
        clears = intent.getIntExtra("clears", 0);
        drops = intent.getIntExtra("drops", 0);

        com.raltavel.util.Msg.log("Values passed in " + score + " " + clears + " " + drops);

        mNameField = findViewById(R.id.name_field);

        // At most 20 characters, further limited by the Gmail username filter.
        mNameField.setFilters(new InputFilter[]{ new InputFilter.LengthFilter(20), new
                                                    LoginFilter.UsernameFilterGMail() });


        // Tapping the field selects its text so a prefilled name can be replaced in one go.
        mNameField.setOnClickListener(new View.OnClickListener()
        {

            public void onClick(View v)
            {
                mNameField.selectAll();
            }
        });

        okButton = findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The trimmed name is stored and saved before submitting, so every submission
                // below uses that same name.
                if (NameDialog.this.validate())
                {
                    GameSettings.lastUsedName = mNameField.getText().toString().trim();
                    RSLMainApp.settings.save();

                    // Each category is sent only if its value is positive: 0 for score, 1 for
                    // clears, 2 for drops. For example, score 1200, clears 0 and drops 5 send two
                    // submissions, for categories 0 and 2.
                    if (submitHighScore)
                    {
                        if (score > 0)
                        {
                            HighScoreSubmitter.submitScore(0,
                                                           difficulty,
                                                           0,
                                                           score,
                                                           GameSettings.lastUsedName);
                        }

                        if (clears > 0)
                        {
                            HighScoreSubmitter.submitScore(0,
                                                           difficulty,
                                                           1,
                                                           clears,
                                                           GameSettings.lastUsedName);
                        }

                        if (drops > 0)
                        {
                            HighScoreSubmitter.submitScore(0,
                                                           difficulty,
                                                           2,
                                                           drops,
                                                           GameSettings.lastUsedName);
                        }
                    }

                    NameDialog.this.finish();
                }
            }
        });

        cancelButton = findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Cancelling clears the stored name instead of keeping the previous one.
                GameSettings.lastUsedName = "";
                RSLMainApp.settings.save();
                NameDialog.this.finish();
            }
        });

        // Prefills the field with the last saved name, which is empty after a cancel.
        mNameField.setText(GameSettings.lastUsedName);
    }

    /**
     * Rejects the UNKNOWN_NAME value in any letter case with an alert, and an empty field
     * silently, leaving the dialog open in both cases. The check uses the untrimmed text, while OK
     * stores the trimmed one.
     */
    public boolean validate()
    {
        boolean returnValue = true;

        if (mNameField.getText().toString().equalsIgnoreCase(GameSettings.UNKNOWN_NAME))
        {
            OKAlert.show(com.raltavel.RSL.ResourceLoader.getString(R.string.invalid_name_title),
                         com.raltavel.RSL.ResourceLoader.getString(R.string.invalid_name_message));

            returnValue = false;
        }
        else
        {
            returnValue = mNameField.getText().length() > 0;
        }

        return returnValue;
    }

    private EditText mNameField;
    private Button okButton;
    private Button cancelButton;

    public static void setup()
    {
    }
}
