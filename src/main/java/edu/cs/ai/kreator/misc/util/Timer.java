/*
 * Measures elapsed wall-clock milliseconds since start and formats results as a right-aligned
 * count plus " ms", with round giving lap times.
 */
package edu.cs.ai.kreator.misc.util;

import org.apache.log4j.Logger;

public class Timer {

	public static final Logger LOG = Logger.getLogger(Timer.class);
	
	long startTime = 0;
	long endTime = -1;
	long roundTime = -1;
	
	public Timer() {
	}
	
	public Timer(boolean start) {
		if (start)
			start();
	}
	
	public void start() {
		startTime = System.currentTimeMillis();
	}
	
	/**
	 * A timer that was never started reports a message instead of a time.
	 */
	public String stop() {
		if (startTime == 0) 
			return "Timer was not started";
		endTime = System.currentTimeMillis();
		return format(endTime - startTime);
	}
	
	public long stopTime() {
		endTime = System.currentTimeMillis();
		return endTime - startTime;
	}
	
	public String getTime() {
		return format(System.currentTimeMillis() - startTime);
	}

	/**
	 * The first call measures from start; later calls measure from the previous call.
	 */
	public String round() {
		if (roundTime == -1) {
			roundTime = System.currentTimeMillis();
			return getTime();
		} else {
			String s = format(System.currentTimeMillis() - roundTime);
			roundTime = System.currentTimeMillis();
			return s;
		}
	}
	
	private String format(final long l) {
		return String.format("%4d", l) + " ms";
	}
	
}
