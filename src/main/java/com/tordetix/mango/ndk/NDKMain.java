/*
 * Holds one native method matching PartnerCallback's signature; calling it before the library
 * loads throws UnsatisfiedLinkError.
 */
package com.tordetix.mango.ndk;

/**
 * Calls into the game's native library, which NDKApplication loads at start.
 */
public class NDKMain
{
    public static native void partnerInvokeResult(String cmd, int retCode, String result);
}
