package com.velnefen.insight;

import com.velnefen.stub.server.BackendServer;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import java.io.IOException;
import java.lang.reflect.Method;

/**
 * Robolectric runner for the app's tests and the start: starts the backend stand-in once per JVM on a free port
 * (which sets the app's server setting) and shares it with the tests outside Robolectric's sandbox; after each
 * test it closes the screens, the socket and the sticky events the test left.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        try {
            // Started in the constructor so the server is up before any test runs. A failure to
            // start aborts the runner.
            BackendServer.shared();
        } catch (IOException e) {
            throw new InitializationError(e);
        }
    }

    /** Loads Screens in the sandbox first, so that it counts the app's requests from the start (its io scheduler). */
    @Override
    protected void beforeTest(org.robolectric.internal.bytecode.Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
        super.beforeTest(sandbox, method, bootstrappedMethod);
        // Initializing the class runs its static block, which installs the counting io scheduler
        // before the app's first request.
        Class.forName("com.velnefen.insight.Screens", true, bootstrappedMethod.getDeclaringClass().getClassLoader());
    }

    /** Closes what the test left open (Screens.closeAll, loaded inside the sandbox) before Robolectric resets. */
    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            // Loaded through the test's class loader so this is the sandbox copy of Screens, the
            // one holding the open screens.
            bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass("com.velnefen.insight.Screens")
                    .getMethod("closeAll").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        super.afterTest(method, bootstrappedMethod);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Stub classes stay outside the sandbox, so every test and class loader shares one server
        // instance.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("com.velnefen.stub.").build();
    }
}
