/*
 * Holds one engine-wide static string, null until something assigns it.
 */
package com.tordetix.mango;

/**
 * Engine-wide settings read by the game.
 */
public class GlobalVar
{
    public static String uiMode;
}
