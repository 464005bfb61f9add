/*
 * Holds one static SensorInstance slot and nothing else.
 */
package com.tordetix.droid.Activity;

/**
 * The engine's sensor hook. The main activity makes the one instance at start.
 */
public class NDKSensor
{
    public static NDKSensor SensorInstance;
}
