/*
 * Checks ColorUtil.blendColors(source, dest) on ARGB ints. Source 0x80FF0000 over dest 0xFF0000FF
 * mixes red 0x80 with blue 0x7F, and a fully transparent source leaves the dest as it was.
 */
package colorutil;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Source-over blending of a colour onto another. */
@RunWith(RobolectricTestRunner.class)
public class ColorUtilTest {

    @Test
    public void sourceIsLaidOverDestByItsAlpha() {
        assertEquals(0xFF80007F, ColorUtil.blendColors(0x80FF0000, 0xFF0000FF));
        assertEquals(0x800000FF, ColorUtil.blendColors(0x00FF0000, 0x800000FF));
        assertEquals(0, ColorUtil.blendColors(0x00FF0000, 0x000000FF));
    }
}
