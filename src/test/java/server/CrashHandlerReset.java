/*
 * Once registered with the runner, this listener runs after every test in every class.
 */
package server;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Puts the JVM's own handler for uncaught exceptions back after each test. The crash-report SDK the application
 * starts ends the process on an uncaught exception, so a thread a finished test left running (a poll against a
 * stopped server) could end the whole test JVM.
 */
public class CrashHandlerReset extends RunListener {

    @Override
    public void testFinished(Description description) {
        // With no default handler, an uncaught exception goes to the thread's group, which prints
        // it instead of ending the process.
        Thread.setDefaultUncaughtExceptionHandler(null);
    }
}
