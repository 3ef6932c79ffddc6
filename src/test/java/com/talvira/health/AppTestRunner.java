package com.talvira.health;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Method;
import java.security.Permission;

/**
 * Robolectric ends each test with Application.onTerminate, and the app's onTerminate ends the
 * process with System.exit(0), as its exit path does. Here an exit from onTerminate is refused
 * with a SecurityException, which the end of a test ignores, so the JVM goes on to the next test.
 */
public class AppTestRunner extends RobolectricTestRunner {
    public static final String EXIT_REFUSED = "System.exit refused in tests";

    static {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                for (StackTraceElement element : Thread.currentThread().getStackTrace()) {
                    if (element.getMethodName().equals("onTerminate")) throw new SecurityException(EXIT_REFUSED);
                }
            }
        });
    }

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
        try {
            super.afterTest(method, bootstrappedMethod);
        } catch (RuntimeException e) {
            if (!isExitRefused(e)) throw e;
        }
    }

    public static boolean isExitRefused(Throwable e) {
        for (Throwable t = e; t != null; t = t.getCause()) {
            if (EXIT_REFUSED.equals(t.getMessage())) return true;
        }
        return false;
    }
}
