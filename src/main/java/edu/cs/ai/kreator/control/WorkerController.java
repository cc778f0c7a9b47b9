package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;

/**
 * Lets the user abort computations running in worker threads; long computations call
 * threadWaitOrAbort now and then.
 */
public class WorkerController {

	private volatile boolean aborted = false;

	/**
	 * Asks the running computation to stop.
	 */
	public void abort() {
		aborted = true;
	}

	/**
	 * Throws an AbortedQueryException, once, after an abort.
	 */
	public void threadWaitOrAbort() {
		if (aborted) {
			aborted = false;
			throw new AbortedQueryException();
		}
	}
}
