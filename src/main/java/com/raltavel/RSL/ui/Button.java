package com.raltavel.RSL.ui;

import com.raltavel.RSL.Screen;

/**
 * A control of a ScreenWindow's ControlLayout.
 */
public class Button extends Screen
{
}
