/*
 * Activity that shows the credits layout and adds no behaviour of its own beyond the base
 * Activity.
 */
package com.raltavel.gemslingerLite;

import android.app.Activity;
import android.os.Bundle;

public class Credits extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.credits);
    }
}
