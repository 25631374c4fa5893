package com.telranor.clearplayertv.dev;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: the stand-in server and the app under Robolectric, driven from
 * standard input as a TV remote would (see ConsoleSession for the commands).
 */
public final class AppConsole {
    private AppConsole() {
    }

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(ConsoleSession.class);
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }
}
