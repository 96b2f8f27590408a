package com.raltavel.RSL;

/**
 * The controls a ScreenWindow shows over itself; the game's windows have none.
 */
public class ControlLayout
{
}
