package jsyntaxpane.syntaxkits;

import jsyntaxpane.DefaultSyntaxKit;
import jsyntaxpane.Lexer;

/**
 * Base class of the syntax highlighting kits that model plugins offer for their file types.
 */
public abstract class KreatorSyntaxKit extends DefaultSyntaxKit {

	public KreatorSyntaxKit(Lexer lexer) {
		// Subclasses pass the lexer for their file type.
		super(lexer);
	}
}
