package ch.qos.logback.classic.turbo;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.spi.FilterReply;
import ch.qos.logback.core.spi.ContextAwareBase;
import ch.qos.logback.core.spi.LifeCycle;

import org.slf4j.Marker;

/**
 * Subclasses decide a FilterReply for each logging call. e tracks the state that start() sets and
 * stop() clears.
 */
public abstract class c_2 extends ContextAwareBase implements LifeCycle {

    /**
     * Starts false; only start() sets it and only stop() clears it.
     */
    boolean e;

    public c_2() {
        this.e = false;
    }

    /**
     * Receives the marker, logger, level, format, params and throwable of one logging call.
     */
    public abstract FilterReply decide(Marker marker, Logger logger, Level level, String format,
                                  Object[] params, Throwable t);

    @Override
    public boolean isStarted() {
        return e;
    }

    @Override
    public void start() {
        e = true;
    }

    @Override
    public void stop() {
        e = false;
    }
}
