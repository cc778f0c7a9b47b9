/*
 * Walks an ANTLR tree of queries or of ground atom expressions and turns it into Query and
 * AtomExpression objects. Predicates and constants are resolved through the LanguageFactory given
 * to init, which must run before either entry point. queriesInput or groundAtomsInput then starts
 * the walk, and getQueries or getGroundAtoms reads the lists they fill. Each rule matches a node,
 * steps DOWN into its children, calls the rules for them and matches UP, following the nesting
 * QUERIES, QUERY, QUESTION_PART or GROUND_ATOM_EXPRESSIONS, expression, ATOM, and PREDICATE plus
 * ARGUMENTS from the top down. A tree mismatch, an unknown predicate, a wrong argument count or
 * any variable ends the walk with a ParsingRuntimeException.
 */
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.AtomExpression;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedAtom;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;
import edu.cs.ai.kreator.logic.Literal;
import edu.cs.ai.kreator.logic.Sort;
import edu.cs.ai.kreator.logic.Term;
import edu.cs.ai.kreator.logic.Variable;
import edu.cs.ai.kreator.models.Query;

import java.util.ArrayList;
import java.util.List;

import org.antlr.runtime.BitSet;
import org.antlr.runtime.EarlyExitException;
import org.antlr.runtime.NoViableAltException;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.Token;
import org.antlr.runtime.tree.CommonTree;
import org.antlr.runtime.tree.TreeNodeStream;
import org.antlr.runtime.tree.TreeParser;
import org.antlr.runtime.tree.TreeRuleReturnScope;
import org.apache.log4j.Logger;

/**
 * Extends the ANTLR TreeParser, whose match, LA, LT and pushFollow drive the walk over the node
 * stream given to the constructor; the rules share the fields lang, queryList and atomExpList.
 */
public class GroundAtomWalker extends TreeParser {
    /**
     * Indexed by token type, so entry i names type i; for example, index 4 is "PREDICATE",
     * matching the constant PREDICATE = 4. getErrorMessage in reportError uses these names to
     * build readable messages.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PREDICATE", "ARITY", "RANGE_VALUE", "ARGUMENTS", "VARIABLE", "CONSTANT", "ATOM", "QUERIES", "QUERY", "QUESTION_PART", "GROUND_ATOM_EXPRESSIONS", "ATOM_EXPRESSION", "TRUE_ATOM_EXPRESSION", "FALSE_ATOM_EXPRESSION", "EMPTY", "NEWLINE", "DIGITS", "IDENTIFIER_L", "IDENTIFIER_U", "Alphanum", "IdentifierBody", "LetterUppercase", "LetterLowercase", "Digit", "PROBABILITY", "WHITESPACE", "LINE_COMMENT", "BLOCK_COMMENT", "'?-'", "'|'", "','", "';'", "'='", "'!'", "'('", "')'"
    };
    /**
     * Token type codes, each equal to the index of its name in tokenNames. The range tests in the
     * rules depend on this order: ATOM_EXPRESSION 15 to FALSE_ATOM_EXPRESSION 17 covers the three
     * expression kinds, and VARIABLE 8 to CONSTANT 9 covers the two term kinds.
     */
    public static final int LetterLowercase = 26;
    public static final int ARGUMENTS = 7;
    public static final int ATOM_EXPRESSION = 15;
    public static final int LINE_COMMENT = 30;
    public static final int DIGITS = 20;
    public static final int Alphanum = 23;
    public static final int WHITESPACE = 29;
    public static final int ATOM = 10;
    public static final int Digit = 27;
    /**
     * -1 is the ANTLR end-of-input type, which is why it has no entry in tokenNames.
     */
    public static final int EOF = -1;
    public static final int PREDICATE = 4;
    public static final int IdentifierBody = 24;
    public static final int EMPTY = 18;
    public static final int RANGE_VALUE = 6;
    public static final int TRUE_ATOM_EXPRESSION = 16;
    public static final int NEWLINE = 19;
    public static final int VARIABLE = 8;
    public static final int QUESTION_PART = 13;
    public static final int QUERIES = 11;
    public static final int LetterUppercase = 25;
    public static final int CONSTANT = 9;
    public static final int BLOCK_COMMENT = 31;
    public static final int QUERY = 12;
    public static final int ARITY = 5;
    public static final int PROBABILITY = 28;
    public static final int IDENTIFIER_L = 21;
    public static final int GROUND_ATOM_EXPRESSIONS = 14;
    public static final int FALSE_ATOM_EXPRESSION = 17;
    public static final int IDENTIFIER_U = 22;

    /**
     * The stream must hold nodes typed with the codes above; init still has to be called before
     * either entry point will run.
     */
    public GroundAtomWalker(TreeNodeStream input) {
        super(input);
    }
    /**
     * Used by reportError to turn token type numbers into names in error messages.
     */
    public String[] getTokenNames() {
        return GroundAtomWalker.tokenNames;
    }
    public String getGrammarFileName() {
        return "C:\\Users\\devuser\\Documents\\WBS\\eclipse_home\\KReator\\src\\edu\\cs\\ai\\kreator\\parser\\groundatom\\GroundAtomWalker.g";
    }

    // An error in the tree ends the walk, like the parser's syntax errors.
    public void reportError(RecognitionException e) {
        // Converts the ANTLR error into an unchecked ParsingRuntimeException marked SYNTACTIC. It
        // carries the line and column of the failing node and propagates out of every rule's catch
        // block, so the first error stops the whole walk.
        throw new ParsingRuntimeException(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()), ParsingErrorInfo.ErrorType.SYNTACTIC);
    }

    // public fields
    
    public final static Logger LOG = Logger.getLogger(GroundAtomWalker.class);

    // private fields
    
    private boolean initialized = false;

    /**
     * Set by init. predicate uses it for name lookup and constant uses it for its grammar style
     * and to obtain constants; query also passes it into each Query.
     */
    private LanguageFactory lang = null;
    /**
     * Null until queriesInput runs. Each run replaces it with a new list, so walking a second tree
     * does not append to the first tree's queries.
     */
    private ArrayList<Query> queryList = null;
    /**
     * Null until a GROUND_ATOM_EXPRESSIONS node is walked. Every groundAtomExpressions call
     * replaces it, including calls made from inside query.
     */
    private ArrayList<AtomExpression> atomExpList = null;

    // public methods
    
    public void init(LanguageFactory existingLangFac) {
        // Only the reference is stored; the factory stays shared with the caller. Constants met
        // during the walk are obtained from it through Constant.createOrGet.
        lang = existingLangFac;
        // Both entry points check this flag and throw a plain RuntimeException when it is false.
        initialized = true;
    }

    /**
     * Returns the list field itself, not a copy. It is null if queriesInput has not run.
     */
    public List<Query> getQueries() {
        return queryList;
    }

    /**
     * Returns the field itself. After groundAtomsInput it holds the walked list. After
     * queriesInput it holds the list of the last query that had a GROUND_ATOM_EXPRESSIONS child,
     * or its earlier value if no query had one.
     */
    public List<AtomExpression> getGroundAtoms() {
        return atomExpList;
    }

    /**
     * Entry point for a tree whose root is QUERIES with one or more QUERY children. Each child is
     * built by query and added in tree order.
     */
    public final void queriesInput() throws RecognitionException {
        // Return scope of the most recent query call; only its value field is read.
        query_return query1 = null;
        
        // Checked before any node is consumed, so a walker without a factory fails at once instead
        // of on the first predicate lookup.
        if (!initialized)
            throw new RuntimeException("The method 'init' must be called before starting the walker.");
        
        // Created fresh before the match, so a walk that fails part way leaves a partly filled
        // list behind.
        queryList = new ArrayList<Query>();
        
        try {
            {
            // Matches the root and then DOWN to enter its children; UP at the end closes it.
            match(input,QUERIES,FOLLOW_QUERIES_in_queriesInput59); 

            match(input, Token.DOWN, null); 
            // cnt1 counts the queries read. The loop runs while the next node is QUERY. Example:
            // with two QUERY children, rounds one and two add queries, round three sees UP, alt1
            // stays 2 and cnt1 is 2, so the loop breaks. With no children, cnt1 is 0 and an
            // EarlyExitException is thrown.
            int cnt1=0;
            loop1:
            do {
                int alt1=2;
                int LA1_0 = input.LA(1);

                if ( (LA1_0==QUERY) ) {
                    alt1=1;
                }


                switch (alt1) {
            	case 1 :
            	    {
            	    // pushFollow pushes the follow set for this call site onto the parser's stack,
            	    // and _fsp-- pops it once the rule returns. Every rule call in this class is
            	    // wrapped in this pair.
            	    pushFollow(FOLLOW_query_in_queriesInput62);
            	    query1=query();

            	    _fsp--;

            	    queryList.add(query1.value);

            	    }
            	    break;

            	default :
            	    if ( cnt1 >= 1 ) break loop1;
                        EarlyExitException eee =
                            new EarlyExitException(1, input);
                        throw eee;
                }
                cnt1++;
            } while (true);


            // Closes the QUERIES node; any node other than UP here is a syntax error.
            match(input, Token.UP, null); 

            }


        }
        catch (RecognitionException re) {
            // reportError throws, so a recognition error leaves this method as a
            // ParsingRuntimeException.
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return ;
    }



    /**
     * Entry point for a tree whose root is a GROUND_ATOM_EXPRESSIONS node, outside any query.
     * atomExpList is not reset here because groundAtomExpressions replaces it itself.
     */
    public final void groundAtomsInput() throws RecognitionException {
        ArrayList<AtomExpression> groundAtomExpressions2 = null;
        
        if (!initialized)
            throw new RuntimeException("The method 'init' must be called before starting the walker.");
        
        try {
            {
            pushFollow(FOLLOW_groundAtomExpressions_in_groundAtomsInput100);
            groundAtomExpressions2=groundAtomExpressions();

            _fsp--;

            // The returned list is the same object groundAtomExpressions already stored in
            // atomExpList, so both references point to it.
            atomExpList = groundAtomExpressions2;

            }


        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return ;
    }


 // =========================================
 //                   Queries
 // =========================================

    public static class query_return extends TreeRuleReturnScope {
        /**
         * Holds the Query built at the end of query; start, inherited from TreeRuleReturnScope,
         * marks the QUERY node.
         */
        public Query value;
    };

    /**
     * Reads a QUERY node holding a QUESTION_PART and, optionally, a GROUND_ATOM_EXPRESSIONS node.
     * It builds one Query from the factory, both lists and the source text the node spans.
     */
    public final query_return query() throws RecognitionException {
        query_return retval = new query_return();
        // Records the QUERY node before any match so its token range can be looked up once the
        // subtree has been consumed.
        retval.start = input.LT(1);

        ArrayList<AtomExpression> questionPart3 = null;
        
        // Stays null when the query has no ground atom expressions, and the Query is then built
        // with null for that list.
        ArrayList<AtomExpression> groundAtomExpressions4 = null;
        

        try {
            {
            match(input,QUERY,FOLLOW_QUERY_in_query129); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_questionPart_in_query131);
            questionPart3=questionPart();

            _fsp--;

            // optional ground atom expressions following the question part
            int alt2=2;
            int LA2_0 = input.LA(1);

            // Only a GROUND_ATOM_EXPRESSIONS node selects the optional part. Any other node leaves
            // alt2 at 2, and the UP match that follows reports it as an error.
            if ( (LA2_0==GROUND_ATOM_EXPRESSIONS) ) {
                alt2=1;
            }
            switch (alt2) {
                case 1 :
                    {
                    pushFollow(FOLLOW_groundAtomExpressions_in_query133);
                    groundAtomExpressions4=groundAtomExpressions();

                    _fsp--;


                    }
                    break;

            }


            match(input, Token.UP, null); 

            }

            // The text comes from the underlying token stream, between the start and stop token
            // indices the tree adaptor records on the QUERY node. The Query therefore receives the
            // query as it was written, not a rebuilt form.
            retval.value = new Query(
                    (input.getTokenStream()).toString(
                            input.getTreeAdaptor().getTokenStartIndex(retval.start),
                            input.getTreeAdaptor().getTokenStopIndex(retval.start)
                    ),
                    lang,
                    questionPart3,
                    groundAtomExpressions4);

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }


    /**
     * Reads a QUESTION_PART node with one or more atom expressions and returns them in tree order.
     */
    public final ArrayList<AtomExpression> questionPart() throws RecognitionException {
        ArrayList<AtomExpression> valueList = null;
        
        AtomExpression atomExpression5 = null;
        

        // Created before the match, so the method returns a list object, never null, unless an
        // exception escapes.
        valueList = new ArrayList<AtomExpression>();

        try {
            {
            match(input,QUESTION_PART,FOLLOW_QUESTION_PART_in_questionPart163); 

            match(input, Token.DOWN, null); 
            int cnt3=0;
            loop3:
            do {
                int alt3=2;
                int LA3_0 = input.LA(1);

                // The range covers types 15 to 17, so each of ATOM_EXPRESSION,
                // TRUE_ATOM_EXPRESSION and FALSE_ATOM_EXPRESSION continues the loop.
                if ( ((LA3_0>=ATOM_EXPRESSION && LA3_0<=FALSE_ATOM_EXPRESSION)) ) {
                    alt3=1;
                }


                switch (alt3) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_atomExpression_in_questionPart166);
            	    atomExpression5=atomExpression();

            	    _fsp--;

            	    valueList.add(atomExpression5);

            	    }
            	    break;

            	default :
            	    // A question part with no expression fails here with an EarlyExitException,
            	    // which reportError turns into a SYNTACTIC error.
            	    if ( cnt3 >= 1 ) break loop3;
                        EarlyExitException eee =
                            new EarlyExitException(3, input);
                        throw eee;
                }
                cnt3++;
            } while (true);


            match(input, Token.UP, null); 

            }


        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return valueList;
    }   



// =========================================
 //            GroundAtomExpressions
 // =========================================

    public final ArrayList<AtomExpression> groundAtomExpressions() throws RecognitionException {
        // Accepts either a GROUND_ATOM_EXPRESSIONS node whose only child is EMPTY, which yields an
        // empty list, or one with one or more atom expressions, which yields them in order.
        ArrayList<AtomExpression> valueList = null;
        
        AtomExpression atomExpression6 = null;
        

        valueList = new ArrayList<AtomExpression>();
        // The new list is published in atomExpList before any child is read, so the field changes
        // even when this call is nested in a query or ends in an error.
        atomExpList = valueList;

        try {
            // either an EMPTY marker or one or more atom expressions
            int alt5=2;
            // Chooses the form by looking three nodes ahead: the node type, DOWN, then the first
            // child. GROUND_ATOM_EXPRESSIONS, DOWN, EMPTY selects form 1. GROUND_ATOM_EXPRESSIONS,
            // DOWN, TRUE_ATOM_EXPRESSION (16) selects form 2. A node with no children has no DOWN
            // and fails with state 1.
            int LA5_0 = input.LA(1);

            if ( (LA5_0==GROUND_ATOM_EXPRESSIONS) ) {
                int LA5_1 = input.LA(2);

                if ( (LA5_1==Token.DOWN) ) {
                    int LA5_2 = input.LA(3);

                    if ( (LA5_2==EMPTY) ) {
                        alt5=1;
                    }
                    else if ( ((LA5_2>=ATOM_EXPRESSION && LA5_2<=FALSE_ATOM_EXPRESSION)) ) {
                        alt5=2;
                    }
                    else {
                        // In NoViableAltException the numbers are the decision (5) and the state
                        // (2) at which no form fitted, and the text is the rule it was matching.
                        NoViableAltException nvae =
                            new NoViableAltException("125:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("125:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("125:1: groundAtomExpressions returns [ArrayList<AtomExpression> valueList] : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 5, 0, input);

                throw nvae;
            }
            switch (alt5) {
                case 1 :
                    {
                    // Form 1 adds nothing, so the caller receives the empty list that atomExpList
                    // also holds.
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions214); 

                    match(input, Token.DOWN, null); 
                    match(input,EMPTY,FOLLOW_EMPTY_in_groundAtomExpressions216); 

                    match(input, Token.UP, null); 

                    }
                    break;
                case 2 :
                    {
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions224); 

                    match(input, Token.DOWN, null); 
                    // Same pattern as the other loops: cnt4 counts the expressions, and a node
                    // list without any expression throws an EarlyExitException.
                    int cnt4=0;
                    loop4:
                    do {
                        int alt4=2;
                        int LA4_0 = input.LA(1);

                        if ( ((LA4_0>=ATOM_EXPRESSION && LA4_0<=FALSE_ATOM_EXPRESSION)) ) {
                            alt4=1;
                        }


                        switch (alt4) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_atomExpression_in_groundAtomExpressions227);
                    	    atomExpression6=atomExpression();

                    	    _fsp--;

                    	    valueList.add(atomExpression6);

                    	    }
                    	    break;

                    	default :
                    	    if ( cnt4 >= 1 ) break loop4;
                                EarlyExitException eee =
                                    new EarlyExitException(4, input);
                                throw eee;
                        }
                        cnt4++;
                    } while (true);


                    match(input, Token.UP, null); 

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return valueList;
    }

    
    /**
     * Builds an AtomExpression from one of three forms. ATOM_EXPRESSION pairs an atom with an
     * explicit range value. TRUE_ATOM_EXPRESSION and FALSE_ATOM_EXPRESSION pair an atom with the
     * string form of the matching Literal.TruthValue, so all three call the same (atom, String)
     * constructor.
     */
    public final AtomExpression atomExpression() throws RecognitionException {
        AtomExpression value = null;
        
        GeneralizedAtom atom7 = null;

        String rangeValue8 = null;
        
        GeneralizedAtom atom9 = null;

        GeneralizedAtom atom10 = null;
        

        try {
            int alt6=3;
            // One node of lookahead decides the form; any other type raises NoViableAltException
            // with decision 6.
            switch ( input.LA(1) ) {
            case ATOM_EXPRESSION:
                {
                alt6=1;
                }
                break;
            case TRUE_ATOM_EXPRESSION:
                {
                alt6=2;
                }
                break;
            case FALSE_ATOM_EXPRESSION:
                {
                alt6=3;
                }
                break;
            default:
                NoViableAltException nvae =
                    new NoViableAltException("139:1: atomExpression returns [AtomExpression value] : ( ^( ATOM_EXPRESSION atom rangeValue ) | ^( TRUE_ATOM_EXPRESSION atom ) | ^( FALSE_ATOM_EXPRESSION atom ) );", 6, 0, input);

                throw nvae;
            }

            switch (alt6) {
                case 1 :
                    {
                    match(input,ATOM_EXPRESSION,FOLLOW_ATOM_EXPRESSION_in_atomExpression260); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression262);
                    atom7=atom();

                    _fsp--;

                    pushFollow(FOLLOW_rangeValue_in_atomExpression264);
                    // The atom has to come first and the RANGE_VALUE node second, in the child
                    // order the tree uses.
                    rangeValue8=rangeValue();

                    _fsp--;


                    match(input, Token.UP, null); 

                    value = new AtomExpression(atom7, rangeValue8);

                    }
                    break;
                case 2 :
                    {
                    match(input,TRUE_ATOM_EXPRESSION,FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression275); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression277);
                    atom9=atom();

                    _fsp--;


                    match(input, Token.UP, null); 

                    // This form has no range child; the value string is taken from
                    // Literal.TruthValue.TRUE instead.
                    value = new AtomExpression(atom9,Literal.TruthValue.TRUE.toString());

                    }
                    break;
                case 3 :
                    {
                    match(input,FALSE_ATOM_EXPRESSION,FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression288); 

                    match(input, Token.DOWN, null); 
                    pushFollow(FOLLOW_atom_in_atomExpression290);
                    atom10=atom();

                    _fsp--;


                    match(input, Token.UP, null); 

                    // Same as the TRUE form, using Literal.TruthValue.FALSE as the value string.
                    value = new AtomExpression(atom10,Literal.TruthValue.FALSE.toString());

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }


 // =========================================
 //                   Atoms
 // =========================================

    public final GeneralizedAtom atom() throws RecognitionException {
        // Reads an ATOM node: a PREDICATE child followed by an optional ARGUMENTS child. It
        // returns a GeneralizedAtom once the argument count has been checked against the
        // predicate's arity.
        GeneralizedAtom value = null;
        
        predicate_return predicate11 = null;

        ArrayList<Term> arguments12 = null;
        

        try {
            {
            match(input,ATOM,FOLLOW_ATOM_in_atom316); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_predicate_in_atom318);
            predicate11=predicate();

            _fsp--;

            // arguments are optional (zero-arity predicates)
            int alt7=2;
            int LA7_0 = input.LA(1);

            // ARGUMENTS is present only when the atom has arguments. Without it arguments12 stays
            // null, which is the zero-arity case.
            if ( (LA7_0==ARGUMENTS) ) {
                alt7=1;
            }
            switch (alt7) {
                case 1 :
                    {
                    pushFollow(FOLLOW_arguments_in_atom320);
                    // The resolved predicate is passed down so each argument term is built with
                    // the sort of its own position.
                    arguments12=arguments(predicate11.value);

                    _fsp--;


                    }
                    break;

            }


            match(input, Token.UP, null); 


            GeneralizedPredicate pred = predicate11.value;
            // Treating a missing ARGUMENTS node as an empty list lets the single arity check below
            // cover predicates with and without arguments.
            ArrayList<Term> argList = (arguments12 == null) ? new ArrayList<Term>() : arguments12;

            // Checked after all arguments are parsed. Example: a predicate of arity 2 given one
            // argument fails with "must not have 1 arguments", marked SEMANTIC, at the predicate
            // name's line and column.
            if (pred.getArity() != argList.size()) {
                throw new ParsingRuntimeException(predicate11.line, predicate11.pos,
                        "The predicate '" + pred + "' must not have " + argList.size() + " arguments.",
                        ParsingErrorInfo.ErrorType.SEMANTIC);
            }

            value = new GeneralizedAtom(pred, argList);

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }

    /**
     * Besides the predicate, carries the line and column of its name so atom can report an arity
     * error there.
     */
    public static class predicate_return extends TreeRuleReturnScope {
        public GeneralizedPredicate value;
        public int line;
        public int pos;
    };

    /**
     * Reads a PREDICATE node holding one IDENTIFIER_L and resolves the name to a predicate already
     * known to the factory.
     */
    public final predicate_return predicate() throws RecognitionException {
        predicate_return retval = new predicate_return();
        retval.start = input.LT(1);

        identifierL_return identifierL13 = null;
        

        try {
            {
            match(input,PREDICATE,FOLLOW_PREDICATE_in_predicate342); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_predicate344);
            identifierL13=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


            // Only looks up predicates that already exist; a name the factory does not know is not
            // declared here.
            GeneralizedPredicate pred = lang.getExistingPredicate(identifierL13.value);            
            
            // An undefined name is reported as a SEMANTIC error at the identifier, which stops the
            // walk before any argument is read.
            if (pred == null) {
                throw new ParsingRuntimeException(identifierL13.line, identifierL13.pos,
                        "The predicate '" + identifierL13.value + "' has not been defined before.",
                        ParsingErrorInfo.ErrorType.SEMANTIC);
            }
            
            retval.value = pred;
            retval.line = identifierL13.line;
            retval.pos = identifierL13.pos;

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }


    /**
     * Reads an ARGUMENTS node with one or more terms. i tracks the argument position from 0, so
     * each term is built with the sort the predicate declares for that position.
     */
    public final ArrayList<Term> arguments(GeneralizedPredicate pred) throws RecognitionException {
        ArrayList<Term> valueList = null;
        
        Term term14 = null;
        

        valueList = new ArrayList<Term>();

        int i = 0;
        try {
            {
            match(input,ARGUMENTS,FOLLOW_ARGUMENTS_in_arguments374); 

            match(input, Token.DOWN, null); 
            int cnt8=0;
            loop8:
            do {
                int alt8=2;
                int LA8_0 = input.LA(1);

                // The range covers VARIABLE (8) and CONSTANT (9), the two term kinds term accepts.
                if ( ((LA8_0>=VARIABLE && LA8_0<=CONSTANT)) ) {
                    alt8=1;
                }


                switch (alt8) {
            	case 1 :
            	    {
            	    // each term is parsed with the sort of its argument position
            	    pushFollow(FOLLOW_term_in_arguments377);
            	    term14=term(pred.getArgSort(i));

            	    _fsp--;

            	    // i rises after each term, so the next one uses the following position's sort.
            	    // The third term, for example, is built with getArgSort(2).
            	    valueList.add(term14); i++;

            	    }
            	    break;

            	default :
            	    // An ARGUMENTS node without children fails here, so an atom with arguments has
            	    // at least one.
            	    if ( cnt8 >= 1 ) break loop8;
                        EarlyExitException eee =
                            new EarlyExitException(8, input);
                        throw eee;
                }
                cnt8++;
            } while (true);


            match(input, Token.UP, null); 

            }


        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return valueList;
    }


    
    /**
     * Dispatches on the next node type: VARIABLE goes to variable and CONSTANT to constant, each
     * receiving the argument position's sort. Because variable always throws, only constants come
     * back from here.
     */
    public final Term term(Sort sort) throws RecognitionException {
        Term value = null;
        
        Variable variable15 = null;

        Constant constant16 = null;
        

        try {
            int alt9=2;
            int LA9_0 = input.LA(1);

            if ( (LA9_0==VARIABLE) ) {
                alt9=1;
            }
            else if ( (LA9_0==CONSTANT) ) {
                alt9=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("215:1: term[Sort sort] returns [Term value] : ( variable[sort] | constant[sort] );", 9, 0, input);

                throw nvae;
            }
            switch (alt9) {
                case 1 :
                    {
                    pushFollow(FOLLOW_variable_in_term418);
                    variable15=variable(sort);

                    _fsp--;

                    value = variable15;

                    }
                    break;
                case 2 :
                    {
                    pushFollow(FOLLOW_constant_in_term428);
                    constant16=constant(sort);

                    _fsp--;

                    value = constant16;

                    }
                    break;

            }
        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }

    /**
     * Reads a RANGE_VALUE node holding one IDENTIFIER_L and returns a new String with its text.
     */
    public final String rangeValue() throws RecognitionException {
        String value = null;
        
        identifierL_return identifierL17 = null;
        

        try {
            {
            match(input,RANGE_VALUE,FOLLOW_RANGE_VALUE_in_rangeValue455); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_rangeValue457);
            identifierL17=identifierL();

            _fsp--;


            match(input, Token.UP, null); 

            value = new String(identifierL17.value);

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }


    // =========================================
    //                   Terms
    // =========================================

    public final Constant constant(Sort sort) throws RecognitionException {
        // Reads a CONSTANT node holding one IDENTIFIER_L and returns the Constant of the given
        // sort obtained from the factory under that name.
        Constant value = null;
        
        identifierL_return identifierL18 = null;
        

        try {
            {
            match(input,CONSTANT,FOLLOW_CONSTANT_in_constant479); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_constant481);
            identifierL18=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


            String constantString = identifierL18.value;

            // Under the UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS style, the first letter of the
            // lower-case identifier is upper-cased before lookup. For example, "red" becomes
            // "Red". Other styles keep the text as written.
            if (lang.getGrammarStyle() == LanguageFactory.GrammarStyle.UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS) {
                String origStr = new String(constantString);
                String firstChar = constantString.substring(0,1).toUpperCase();
                String otherChar = constantString.substring(1);
                constantString =  firstChar + otherChar; 
                LOG.debug("Constant converted to upper-case: '" + origStr + "' --> '" + constantString + "'");
            }

            try {
                // A WriteProtectionException from the factory is logged and rethrown as a plain
                // RuntimeException, not as a ParsingRuntimeException, so it carries no line or
                // column.
                value = Constant.createOrGet(lang, constantString, sort);
            } catch (WriteProtectionException ex) {
                LOG.error(ex.getMessage());
                throw new RuntimeException(ex);
            }

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }

    /**
     * Reads a VARIABLE node holding one IDENTIFIER_U and then always throws, because variables are
     * not allowed in queries or ground atom expressions. It therefore never returns a value.
     */
    public final Variable variable(Sort sort) throws RecognitionException {
        Variable value = null;
        
        identifierU_return identifierU19 = null;
        

        try {
            {
            match(input,VARIABLE,FOLLOW_VARIABLE_in_variable503); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierU_in_variable505);
            identifierU19=identifierU();

            _fsp--;


            match(input, Token.UP, null); 


            String variableString = identifierU19.value;

            // The name in the message follows the grammar style. Under
            // UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS the first letter is lower-cased, so "X" is
            // reported as "x".
            if (lang.getGrammarStyle() == LanguageFactory.GrammarStyle.UPPER_CASE_CONSTS_AND_LOWER_CASE_VARS) {
                String origStr = new String(variableString);
                String firstChar = variableString.substring(0,1).toLowerCase();
                String otherChar = variableString.substring(1);
                variableString = firstChar + otherChar;
                LOG.debug("Variable converted to lower-case: '" + origStr + "' --> '" + variableString + "'");
            }

            // Thrown as SEMANTIC with the identifier's line and column. Since it is not a
            // RecognitionException, the catch below does not handle it.
            throw new ParsingRuntimeException(identifierU19.line, identifierU19.pos,
                    "Variable '" + variableString + "' found: Variables must not occur in queries or ground atom expressions.",
                    ParsingErrorInfo.ErrorType.SEMANTIC); 
            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return value;
    }

    /**
     * Identifier text together with its source line and column, so callers can attach errors to
     * the exact spot.
     */
    public static class identifierL_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    };

    /**
     * Matches a single IDENTIFIER_L node and copies its text and position.
     */
    public final identifierL_return identifierL() throws RecognitionException {
        identifierL_return retval = new identifierL_return();
        retval.start = input.LT(1);

        CommonTree token=null;
        

        try {
            {
            // The node is read before match, because match consumes it and moves the stream on.
            token=(CommonTree)input.LT(1);

            match(input,IDENTIFIER_L,FOLLOW_IDENTIFIER_L_in_identifierL533); 

            retval.value = new String(token.getText());
            retval.line = token.getLine();
            retval.pos = token.getCharPositionInLine();

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }

    public static class identifierU_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    };

    /**
     * Matches a single IDENTIFIER_U node and copies its text and position, in the same way as
     * identifierL.
     */
    public final identifierU_return identifierU() throws RecognitionException {
        identifierU_return retval = new identifierU_return();
        retval.start = input.LT(1);

        CommonTree token=null;
        

        try {
            {
            // Read before match for the same reason as in identifierL: afterwards the stream has
            // moved past the node.
            token=(CommonTree)input.LT(1);

            match(input,IDENTIFIER_U,FOLLOW_IDENTIFIER_U_in_identifierU555); 

            retval.value = new String(token.getText());
            retval.line = token.getLine();
            retval.pos = token.getCharPositionInLine();

            }

        }
        catch (RecognitionException re) {
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return retval;
    }




    /**
     * Follow sets, one for each match or rule call site above, named after the element and the
     * rule containing it. They are passed to match and pushFollow, which use them for error
     * handling.
     */
    public static final BitSet FOLLOW_QUERIES_in_queriesInput59 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_query_in_queriesInput62 = new BitSet(new long[]{0x0000000000001008L});
    public static final BitSet FOLLOW_groundAtomExpressions_in_groundAtomsInput100 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_QUERY_in_query129 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_questionPart_in_query131 = new BitSet(new long[]{0x0000000000004008L});
    public static final BitSet FOLLOW_groundAtomExpressions_in_query133 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_QUESTION_PART_in_questionPart163 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atomExpression_in_questionPart166 = new BitSet(new long[]{0x0000000000038008L});
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions214 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_EMPTY_in_groundAtomExpressions216 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions224 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atomExpression_in_groundAtomExpressions227 = new BitSet(new long[]{0x0000000000038008L});
    public static final BitSet FOLLOW_ATOM_EXPRESSION_in_atomExpression260 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression262 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_rangeValue_in_atomExpression264 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression275 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression277 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression288 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression290 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ATOM_in_atom316 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_predicate_in_atom318 = new BitSet(new long[]{0x0000000000000088L});
    public static final BitSet FOLLOW_arguments_in_atom320 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PREDICATE_in_predicate342 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_predicate344 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ARGUMENTS_in_arguments374 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_term_in_arguments377 = new BitSet(new long[]{0x0000000000000308L});
    public static final BitSet FOLLOW_variable_in_term418 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_constant_in_term428 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_RANGE_VALUE_in_rangeValue455 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_rangeValue457 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_CONSTANT_in_constant479 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_constant481 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_VARIABLE_in_variable503 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierU_in_variable505 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_IDENTIFIER_L_in_identifierL533 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENTIFIER_U_in_identifierU555 = new BitSet(new long[]{0x0000000000000002L});

}
