package ch.qos.logback.classic.turbo;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.core.spi.FilterReply;
import ch.qos.logback.core.spi.j_2;
import ch.qos.logback.core.spi.n_2;

import org.slf4j.Marker;

/**
 * Subclasses decide a FilterReply for each logging call. e tracks the state that f() sets and g()
 * clears.
 */
public abstract class c_2 extends j_2 implements n_2 {

    /**
     * Starts false; only f() sets it and only g() clears it.
     */
    boolean e;

    public c_2() {
        this.e = false;
    }

    /**
     * Receives the marker, logger, level, format, params and throwable of one logging call.
     */
    public abstract FilterReply a(Marker marker, Logger logger, Level level, String format,
                                  Object[] params, Throwable t);

    @Override
    public boolean b_() {
        return e;
    }

    @Override
    public void f() {
        e = true;
    }

    @Override
    public void g() {
        e = false;
    }
}
