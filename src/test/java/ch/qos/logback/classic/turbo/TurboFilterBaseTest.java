/*
 * Checks the start and stop lifecycle that logback's TurboFilter base class provides. An anonymous
 * subclass decides, and it denies levels below WARN only while started.
 */
package ch.qos.logback.classic.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import ch.qos.logback.classic.Level;
import ch.qos.logback.classic.Logger;
import ch.qos.logback.classic.LoggerContext;
import ch.qos.logback.core.spi.FilterReply;

import org.junit.Test;
import org.slf4j.Marker;

/** A logback TurboFilter: the subclass decides, TurboFilter starts and stops it. */
public class TurboFilterBaseTest {

    @Test
    public void subclassDecidesWhileBaseStartsAndStops() {
        TurboFilter filter = new TurboFilter() {
            @Override
            public FilterReply decide(Marker marker, Logger logger, Level level, String format, Object[] params, Throwable t) {
                // NEUTRAL leaves the outcome to the logger's own level check. DENY is returned
                // only when the filter is started and the level is below WARN.
                return isStarted() && !level.isGreaterOrEqual(Level.WARN) ? FilterReply.DENY : FilterReply.NEUTRAL;
            }
        };
        Logger logger = new LoggerContext().getLogger("survey");

        assertFalse(filter.isStarted());
        filter.start();
        assertTrue(filter.isStarted());
        assertEquals(FilterReply.DENY, filter.decide(null, logger, Level.DEBUG, "x", null, null));
        assertEquals(FilterReply.NEUTRAL, filter.decide(null, logger, Level.ERROR, "x", null, null));
        // Once stopped, isStarted is false, so the same DEBUG call that was denied now gets
        // NEUTRAL.
        filter.stop();
        assertFalse(filter.isStarted());
        assertEquals(FilterReply.NEUTRAL, filter.decide(null, logger, Level.DEBUG, "x", null, null));
    }
}
