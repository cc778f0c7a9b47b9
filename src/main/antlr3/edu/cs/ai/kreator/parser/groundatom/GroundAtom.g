/*
 * Ground atoms, queries and ground atom lists. The trees built here are walked by
 * GroundAtomWalker (in a given language) and GroundAtomWithoutLanguageWalker (reading a language
 * from samples). The token section fixes the token numbers those walkers were generated with.
 */
grammar GroundAtom;

options {
	output = AST;
	ASTLabelType = CommonTree;
}

tokens {
	PREDICATE; ARITY; RANGE_VALUE; ARGUMENTS; VARIABLE; CONSTANT; ATOM; QUERIES; QUERY;
	QUESTION_PART; GROUND_ATOM_EXPRESSIONS; ATOM_EXPRESSION; TRUE_ATOM_EXPRESSION;
	FALSE_ATOM_EXPRESSION; EMPTY; NEWLINE; DIGITS; IDENTIFIER_L; IDENTIFIER_U; Alphanum;
	IdentifierBody; LetterUppercase; LetterLowercase; Digit; PROBABILITY; WHITESPACE;
	LINE_COMMENT; BLOCK_COMMENT;
}

@header {
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.ParsingException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.models.Query;
}

@lexer::header {
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
}

@members {
	/**
	 * Parses queries in the given language.
	 */
	public static List<Query> parseQueries(String text, LanguageFactory language) throws ParsingException {
		try {
			GroundAtomParser parser = create(text);
			GroundAtomWalker walker = new GroundAtomWalker(nodes(parser, parser.queriesInput().getTree()));
			walker.init(language);
			walker.queriesInput();
			return walker.getQueries();
		} catch (RecognitionException e) {
			throw new ParsingException(e.toString());
		} catch (ParsingRuntimeException e) {
			throw new ParsingException(e.getMessage());
		}
	}

	/**
	 * Parses a list of ground atom expressions (sample or evidence text) in the given language.
	 */
	public static List<AtomExpression> parseGroundAtoms(String text, LanguageFactory language) throws ParsingException {
		try {
			GroundAtomParser parser = create(text);
			GroundAtomWalker walker = new GroundAtomWalker(nodes(parser, parser.groundAtomsInput().getTree()));
			walker.init(language);
			walker.groundAtomsInput();
			return walker.getGroundAtoms();
		} catch (RecognitionException e) {
			throw new ParsingException(e.toString());
		} catch (ParsingRuntimeException e) {
			throw new ParsingException(e.getMessage());
		}
	}

	/**
	 * Reads the predicates, their ranges and the constants of a list of ground atom expressions
	 * into a new language.
	 */
	public static LanguageFactory parseLanguage(String text) throws ParsingException {
		try {
			GroundAtomParser parser = create(text);
			GroundAtomWithoutLanguageWalker walker = new GroundAtomWithoutLanguageWalker(nodes(parser, parser.groundAtomsInput().getTree()));
			walker.init();
			walker.groundAtomsInput();
			return walker.getLanguageFactory();
		} catch (RecognitionException e) {
			throw new ParsingException(e.toString());
		} catch (ParsingRuntimeException e) {
			throw new ParsingException(e.getMessage());
		}
	}

	private static GroundAtomParser create(String text) {
		return new GroundAtomParser(new CommonTokenStream(new GroundAtomLexer(new ANTLRStringStream(text))));
	}

	private static CommonTreeNodeStream nodes(GroundAtomParser parser, Object tree) {
		CommonTreeNodeStream nodes = new CommonTreeNodeStream(tree);
		nodes.setTokenStream(parser.getTokenStream());
		return nodes;
	}

	/**
	 * A syntax error ends the parse.
	 */
	public void reportError(RecognitionException e) {
		throw new ParsingRuntimeException(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()),
				ParsingErrorInfo.ErrorType.SYNTACTIC);
	}
}

@lexer::members {
	public void reportError(RecognitionException e) {
		throw new ParsingRuntimeException(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()),
				ParsingErrorInfo.ErrorType.SYNTACTIC);
	}
}

// Queries: separated by ';' or new lines
queriesInput
	:	querySeparator* query (querySeparator+ query)* querySeparator* EOF -> ^(QUERIES query+)
	;

query
	:	'?-'? questionPart ('|' evidencePart)? -> ^(QUERY questionPart evidencePart?)
	;

questionPart
	:	atomExpression (',' atomExpression)* -> ^(QUESTION_PART atomExpression+)
	;

querySeparator
	:	';' | NEWLINE
	;

evidencePart
	:	atomExpression (',' atomExpression)* -> ^(GROUND_ATOM_EXPRESSIONS atomExpression+)
	|	-> ^(GROUND_ATOM_EXPRESSIONS EMPTY)
	;

// Ground atom lists: separated by ',', ';' or new lines
groundAtomsInput
	:	listSeparator*
		(	atomExpression (listSeparator+ atomExpression)* listSeparator* EOF -> ^(GROUND_ATOM_EXPRESSIONS atomExpression+)
		|	EOF -> ^(GROUND_ATOM_EXPRESSIONS EMPTY)
		)
	;

listSeparator
	:	',' | ';' | NEWLINE
	;

atomExpression
	:	atom
		(	'=' rangeValue -> ^(ATOM_EXPRESSION atom rangeValue)
		|	-> ^(TRUE_ATOM_EXPRESSION atom)
		)
	|	'!' atom -> ^(FALSE_ATOM_EXPRESSION atom)
	;

atom
	:	predicate ('(' arguments ')')? -> ^(ATOM predicate arguments?)
	;

predicate
	:	IDENTIFIER_L -> ^(PREDICATE IDENTIFIER_L)
	;

arguments
	:	term (',' term)* -> ^(ARGUMENTS term+)
	;

term
	:	IDENTIFIER_L -> ^(CONSTANT IDENTIFIER_L)
	|	IDENTIFIER_U -> ^(VARIABLE IDENTIFIER_U)
	;

rangeValue
	:	IDENTIFIER_L -> ^(RANGE_VALUE IDENTIFIER_L)
	;

NEWLINE
	:	'\r'? '\n'
	;

IDENTIFIER_L
	:	LetterLowercase Alphanum*
	;

IDENTIFIER_U
	:	LetterUppercase Alphanum*
	;

fragment Alphanum
	:	LetterLowercase | LetterUppercase | Digit | '_'
	;

fragment LetterUppercase
	:	'A'..'Z'
	;

fragment LetterLowercase
	:	'a'..'z'
	;

fragment Digit
	:	'0'..'9'
	;

WHITESPACE
	:	(' ' | '\t')+ { $channel = HIDDEN; }
	;

LINE_COMMENT
	:	'//' ~('\n' | '\r')* { $channel = HIDDEN; }
	;

BLOCK_COMMENT
	:	'/*' (options { greedy = false; } : .)* '*/' { $channel = HIDDEN; }
	;
