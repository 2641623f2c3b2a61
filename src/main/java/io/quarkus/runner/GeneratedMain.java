package io.quarkus.runner;

import io.quarkus.runtime.Quarkus;
import sun.misc.Signal;

/**
 * The program's entry point: {@link Quarkus#run} loads {@link ApplicationImpl} and handles exit codes. Ctrl-C and
 * SIGTERM ask for a normal exit, so the service stops with exit code 0.
 */
public class GeneratedMain {

    public static void main(String[] args) {
        for (String signal : new String[] { "INT", "TERM" }) {
            Signal.handle(new Signal(signal), received -> Quarkus.asyncExit(0));
        }
        Quarkus.run(args);
    }
}
