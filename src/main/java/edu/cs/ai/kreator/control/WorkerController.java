package edu.cs.ai.kreator.control;

import edu.cs.ai.kreator.exceptions.runtime.AbortedQueryException;

import java.util.HashSet;
import java.util.Set;

/**
 * Lets the user pause, go on with or abort computations running in worker threads; long
 * computations call threadWaitOrAbort now and then.
 */
public class WorkerController {

	/**
	 * Both sets and the paused flag are only touched inside synchronized methods of this object.
	 */
	private final Set<Thread> running = new HashSet<Thread>();
	private final Set<Thread> aborted = new HashSet<Thread>();
	private boolean paused = false;

	/**
	 * Notes a worker thread that an abort may end, until it has finished.
	 */
	public synchronized void started(Thread worker) {
		running.add(worker);
	}

	public synchronized void finished(Thread worker) {
		running.remove(worker);
		aborted.remove(worker);
	}

	/**
	 * Asks the computations running now to stop, and ends a pause.
	 */
	public synchronized void abort() {
		// Only threads running now are marked; threads started later are unaffected.
		aborted.addAll(running);
		// Ending the pause wakes aborted threads that are waiting, so they can throw.
		goOn();
	}

	public synchronized void pause() {
		paused = true;
	}

	public synchronized void goOn() {
		paused = false;
		notifyAll();
	}

	/**
	 * Blocks while paused; throws an AbortedQueryException, once, in a thread that an abort ended.
	 */
	public synchronized void threadWaitOrAbort() {
		try {
			// Rechecked after every wake: an aborted thread leaves the wait even while still
			// paused.
			while (paused && !aborted.contains(Thread.currentThread())) {
				wait();
			}
		} catch (InterruptedException e) {
			// An interrupt counts as an abort.
			throw new AbortedQueryException();
		}
		// The mark is removed, so each abort throws only once per thread.
		if (aborted.remove(Thread.currentThread())) {
			throw new AbortedQueryException();
		}
	}
}
