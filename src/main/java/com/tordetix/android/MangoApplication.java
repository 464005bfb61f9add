/*
 * Lifecycle hooks for the host activity: preCreate and postCreate run around building its display,
 * and postDestroy runs after its own destruction. Each hook does nothing unless a subclass
 * overrides it.
 */
package com.tordetix.android;

import android.os.Bundle;

/**
 * The game's application object, driven by StandardActivity. The latest one constructed is the
 * instance.
 */
public abstract class MangoApplication
{
    public static MangoApplication instance;

    protected MangoApplication()
    {
        instance = this;
    }

    public void preCreate(Bundle icicle)
    {
    }

    public void postCreate(Bundle icicle)
    {
    }

    public void postDestroy()
    {
    }
}
