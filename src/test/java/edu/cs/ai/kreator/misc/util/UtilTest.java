/*
 * Checks the timer's text output, the memory and timing helpers, and a two-way map. The timing
 * tests sleep a fixed time and then check only lower bounds and output formats, since exact
 * elapsed times vary.
 */
package edu.cs.ai.kreator.misc.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class UtilTest {

	@Test
	public void timerFormatsMilliseconds() throws Exception {
		// Stopping a timer that was never started returns a message instead of a time.
		assertEquals("Timer was not started", new Timer().stop());
		Timer timer = new Timer(true);
		Thread.sleep(20);
		assertTrue(timer.round().matches(" *\\d+ ms"));
		long elapsed = timer.stopTime();
		assertTrue(elapsed >= 20);
		assertTrue(timer.stop().matches(" *\\d+ ms"));
	}

	@Test
	public void utilityMethodsMeasureAndFormat() throws Exception {
		// 1572864 bytes is 1.5 MiB, which prints as 2MB, so the value is rounded rather than
		// truncated.
		assertEquals("2MB", UtilityMethods.formatMem(1572864));
		// Finishing a measurement when none was started returns 0.
		assertEquals(0, UtilityMethods.finishPerformanceMeasuring("nothing started"), 0);
		UtilityMethods.startPerformanceMeasuring("outer");
		// The no-argument start opens an inner measurement nested inside outer. Finishing inner
		// first gives at least 0.03 s, and no more than the outer total.
		UtilityMethods.startPerformanceMeasuring();
		Thread.sleep(30);
		double inner = UtilityMethods.finishPerformanceMeasuring("inner");
		assertTrue(inner >= 0.03 && inner <= UtilityMethods.finishPerformanceMeasuring("outer"));
		assertTrue(UtilityMethods.memoryInfo().matches("\\d+MB/\\d+MB"));
		assertTrue(UtilityMethods.memoryInfoDetails().contains("MB used memory"));
		assertTrue(UtilityMethods.getUsedMemory() <= UtilityMethods.getCommitedMemory());
	}

	@Test
	public void bijectionLooksUpBothWays() {
		Bijection<String, Integer> b = new Bijection<String, Integer>();
		b.add("one", 1);
		b.add("two", 2);
		assertEquals(Integer.valueOf(2), b.getImage("two"));
		assertEquals("one", b.getPreImage(1));
		// Removing a pair by its image also drops its preimage, and the reverse holds; a removed
		// pair is gone from both lookups.
		assertEquals("one", b.removeImage(1));
		assertFalse(b.containsPreImage("one"));
		assertEquals(Integer.valueOf(2), b.removePreImage("two"));
		assertFalse(b.containsImage(2));
		assertNull(b.getPreImage(2));
		assertTrue(b.getAllPreImages().isEmpty());
	}
}
