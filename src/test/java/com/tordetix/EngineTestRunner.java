/*
 * Gives Robolectric tests a class loader that loads the engine's javax.microedition.lcdui classes
 * inside the sandbox, so those classes link to the sandbox's Android classes.
 */
package com.tordetix;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric's runner, with the engine's javax.microedition.lcdui loaded in the sandbox beside
 * the Android classes it builds on. Robolectric leaves every javax class to the JVM's loader.
 */
public class EngineTestRunner extends RobolectricTestRunner
{
    public EngineTestRunner(Class<?> testClass) throws InitializationError
    {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method)
    {
        // The builder copies every setting of the default configuration, and the anonymous
        // subclass passes them on unchanged.
        InstrumentationConfiguration.Builder config = new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method));
        return new InstrumentationConfiguration(config.classNameTranslations, config.interceptedMethods,
                config.instrumentedPackages, config.instrumentedClasses, config.classesToNotAcquire,
                config.packagesToNotAcquire, config.classesToNotInstrument, config.packagesToNotInstrument,
                config.classesToNotInstrumentRegex)
        {
            @Override
            public boolean shouldAcquire(String name)
            {
                // Only the lcdui check is added; every other name is decided as Robolectric's
                // default would decide it.
                return name.startsWith("javax.microedition.lcdui.") || super.shouldAcquire(name);
            }
        };
    }
}
