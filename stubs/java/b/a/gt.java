// Stand-in for the analytics SDK's crash catcher (b.a.gt): tells its listener of an uncaught
// throwable, then hands it to the handler that was there before.
package b.a;

public class gt implements Thread.UncaughtExceptionHandler {
    private gz listener;
    private Thread.UncaughtExceptionHandler previous;

    public void a(gz crashListener) {
        listener = crashListener;
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        if (listener != null) {
            listener.a(e);
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
