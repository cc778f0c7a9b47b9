/*
 * Static helpers that format numbers with shared default-locale formats, report heap usage from
 * the platform memory bean, and time nested sections with a stack of start times. Each
 * finishPerformanceMeasuring call pairs with the most recent unmatched startPerformanceMeasuring
 * call.
 */
package edu.cs.ai.kreator.misc.util;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryMXBean;
import java.text.NumberFormat;
import java.util.Stack;

import org.apache.log4j.Logger;

public class UtilityMethods {

	public static final Logger LOG = Logger.getLogger("UtilityMethods");
	public static NumberFormat douF = NumberFormat.getNumberInstance();
	public static NumberFormat intF = NumberFormat.getIntegerInstance();
	public static MemoryMXBean memBean = ManagementFactory.getMemoryMXBean();
	static {
		// Doubles always print with exactly two fraction digits, e.g. 1.5 prints as 1.50 under an
		// English locale.
		douF.setMinimumFractionDigits(2);
		douF.setMaximumFractionDigits(2);
	}

	private UtilityMethods() {

	}

	public static String douF(double num) {
		return douF.format(num);
	}
	public static String douF(long num) {
		return douF.format(num);
	}
	public static String intF(double num) {
		return intF.format(num);
	}
	public static String intF(long num) {
		return intF.format(num);
	}
	
	/**
	 * Start times are kept on a stack so measurements can nest; all callers share it.
	 */
	private static Stack<Long> refTime = new Stack<Long>();

	public static void startPerformanceMeasuring() {
		refTime.push(System.currentTimeMillis());
	}
	public static String startPerformanceMeasuring(String msg) {
		String output = "";
		startPerformanceMeasuring();
		output = msg + " ("+memoryInfo()+")";
		LOG.debug(output);
		return output;
	}
	public static double finishPerformanceMeasuring(String msg) {
		// When there is no matching start, this logs an error and returns 0 seconds.
		if (refTime.isEmpty()) {
			LOG.error("Calculation time could not be determined.");
			return 0;
		}
		String output = "";
		// Converts milliseconds to seconds, e.g. a 1500 ms gap gives 1.5.
		double timeDiff = ((System.currentTimeMillis() - refTime.pop())/(double)1000); 
		output = msg + " ("+douF(timeDiff)+"sek, "+memoryInfo()+")";
		LOG.debug(output);
		return timeDiff;
	}
	
	
	public static String formatMem(double memoryInBytes) {
		// E.g. 3,670,016 bytes is 3.5 MB, which Math.round turns into "4MB".
		double memInMB = memoryInBytes / (1024 * 1024);
		return Math.round(memInMB) + "MB";
	}
	public static long getUsedMemory() {
		return memBean.getHeapMemoryUsage().getUsed();
	}
	public static long getCommitedMemory() {
		return memBean.getHeapMemoryUsage().getCommitted();
	}
	public static long getMaxMemory() {
		return memBean.getHeapMemoryUsage().getMax();
	}
	public static String memoryInfo() {
		return formatMem(getUsedMemory()) + "/"
				+ formatMem(getCommitedMemory());
	}
	public static String memoryInfoDetails() {
		// Integer division truncates each value to whole megabytes.
		return String.format("%,4d",getMaxMemory()/1024/1024) + " MB maximal available memory\n" 
			+ String.format("%,4d",getCommitedMemory()/1024/1024) + " MB commited memory\n" 
			+ String.format("%,4d",getUsedMemory()/1024/1024) + " MB used memory";
	}
	

}
