/*
 * A single callback taking the command, its return code and its result text.
 */
package com.tordetix.mango.partner;

/**
 * Receives the result of a command sent to a partner channel.
 */
public interface PartnerCallback
{
    void onInvokeResult(String cmd, int retCode, String result);
}
