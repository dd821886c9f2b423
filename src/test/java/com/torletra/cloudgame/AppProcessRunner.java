package com.torletra.cloudgame;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Runs each test of a class in a Robolectric sandbox of its own, as a new process of the app: the app's singletons
 * live as long as its process, while Robolectric keeps one sandbox (one set of static fields) for all tests of a
 * configuration. Sandboxes are kept by their class-loader configuration, so one that names the test is the test's.
 */
public class AppProcessRunner extends RobolectricTestRunner {
    public AppProcessRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquireClass(getTestClass().getName() + "#" + method.getName()).build();
    }
}
