package edu.cs.ai.kreator;

import edu.cs.ai.kreator.control.FileController;
import edu.cs.ai.kreator.control.ModelController;
import edu.cs.ai.kreator.control.WorkerController;
import edu.cs.ai.kreator.models.KreatorModelPlugin;
import edu.cs.ai.kreator.ui.gui.UserInterface;

import java.io.File;

import javax.swing.SwingUtilities;

/**
 * Starts the program: the controllers and the main window, on a project folder.
 */
public class KreatorMain {

	private static File pwd;
	private static KreatorModelPlugin startPlugin;
	private static WorkerController workerController;
	private static FileController fileController;
	private static ModelController modelController;
	private static UserInterface userInterface;

	public static void main(String[] args) {
		start(null, args);
	}

	/**
	 * Starts the program with a model plugin (may be null) besides the installed ones; the first
	 * argument is the project folder, else the working directory.
	 */
	public static void start(KreatorModelPlugin plugin, String[] args) {
		// The project folder is fixed here, before anything is shown, so every getter returns a
		// value by the time the window opens.
		init(new File((args.length > 0) ? args[0] : System.getProperty("user.dir")), plugin);
		// Swing components are only touched on the event thread, so the window is shown there.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				userInterface.showWindow();
			}
		});
	}

	/**
	 * Makes the controllers and the user interface without showing it.
	 */
	public static void init(File projectDir, KreatorModelPlugin plugin) {
		// Kept absolute, so paths built from getPwd do not depend on the working directory.
		pwd = projectDir.getAbsoluteFile();
		startPlugin = plugin;
		workerController = new WorkerController();
		// FileController's constructor resolves names through getPwd, so pwd must be set before
		// this line.
		fileController = new FileController(pwd);
		modelController = new ModelController();
		userInterface = new UserInterface();
	}

	public static File getPwd() {
		return pwd;
	}

	public static KreatorModelPlugin getStartPlugin() {
		return startPlugin;
	}

	public static WorkerController getWorkerController() {
		return workerController;
	}

	public static FileController getFileController() {
		return fileController;
	}

	public static ModelController getModelController() {
		return modelController;
	}

	public static UserInterface getUserInterface() {
		return userInterface;
	}
}
