package edu.cs.ai.kreator.scripting;

import edu.cs.ai.kreator.KreatorMain;
import edu.cs.ai.kreator.exceptions.KreatorScriptingException;
import edu.cs.ai.kreator.ui.gui.components.ConsolePane;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.WrappedException;

/**
 * Runs scripts for one console in its own JavaScript scope.
 */
public class ScriptEngine {

	private ConsolePane consolePane;
	private KreatorScriptableObject scope;

	public ScriptEngine(ConsolePane consolePane) {
		this.consolePane = consolePane;
		// Rhino needs a Context on the current thread while the scope is built; finally releases
		// it also when building fails.
		Context.enter();
		try {
			scope = new KreatorScriptableObject(consolePane);
		} finally {
			Context.exit();
		}
	}

	/**
	 * Runs the script in a new worker thread; its result or error is printed to the console.
	 * 
	 * @return the started worker thread.
	 */
	public Thread execute(final String script) {
		// Every call gets its own thread, but all share this engine's scope.
		Thread worker = new Thread(new Runnable() {
			public void run() {
				try {
					executeWithoutCreatingScriptWorker(script, true);
				} catch (KreatorScriptingException e) {
					consolePane.printErrorLine(e.getMessage());
				} finally {
					// In finally, so the controller learns of the end whatever the script throws.
					KreatorMain.getWorkerController().finished(Thread.currentThread());
				}
			}
		}, "script worker");
		// Registered before start, so the controller knows the thread before it can report
		// finished.
		KreatorMain.getWorkerController().started(worker);
		worker.start();
		return worker;
	}

	/**
	 * Runs the script in the calling thread.
	 * 
	 * @param printResult		whether a result other than undefined is printed to the console.
	 * @throws KreatorScriptingException		if the script fails.
	 */
	public Object executeWithoutCreatingScriptWorker(String script, boolean printResult) throws KreatorScriptingException {
		// Each thread enters its own Context, since Rhino ties contexts to threads.
		Context cx = Context.enter();
		try {
			Object result = cx.evaluateString(scope, script, "<console>", 1, null);
			// An undefined result, as from a var statement, prints nothing.
			if (printResult && !(result instanceof Undefined)) {
				consolePane.printOutputLine(Context.toString(result));
			}
			return result;
		} catch (WrappedException e) {
			throw new KreatorScriptingException(e.getWrappedException().toString());
		} catch (RhinoException e) {
			throw new KreatorScriptingException(e.getMessage());
		} finally {
			Context.exit();
		}
	}
}
