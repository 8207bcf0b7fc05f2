/*
 * Works out exponent, logarithm and fractional-power formulas on the editor's first line and
 * compares each shown result. Each work call replaces that line's text and waits until it is
 * worked out.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Exp, Ln, Lg, Log and fractional powers, worked out on the editor's lines.
 */
public class SeriesTest {

    @Test
    public void exponentAndLogarithms() throws Exception {
        Phone.newDocument();
        // Results show six decimals, and exact whole results such as Lg(1000) show none.
        assertEquals("Exp(1) = 2.718282", Phone.work(0, "Exp(1)"));
        assertEquals("Exp(-1) = 0.367879", Phone.work(0, "Exp(-1)"));
        assertEquals("Ln(10) = 2.302585", Phone.work(0, "Ln(10)"));
        assertEquals("Ln(0.5) = -0.693147", Phone.work(0, "Ln(0.5)"));
        assertEquals("Lg(1000) = 3", Phone.work(0, "Lg(1000)"));
        assertEquals("Log(8,2) = 3", Phone.work(0, "Log(8,2)"));
        assertEquals("Pow(4,0.5) = 2", Phone.work(0, "Pow(4,0.5)"));
    }
}
