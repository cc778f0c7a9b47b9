/*
 * Walks a tree of ground atom expressions and works out, with no language given beforehand, which
 * predicates and constants occur, the arity of each predicate and the set of values each predicate
 * takes, then creates them all in a fresh LanguageFactory. init must run first, because it creates
 * the factory and the empty sets and maps that the rules fill in. groundAtomsInput descends
 * through groundAtomExpressions, atomExpression, atom, predicate, arguments, term, constant and
 * rangeValue. Each of these consumes nodes from the TreeNodeStream and records names in those
 * shared collections, and only after the whole tree is read are predicates and constants created.
 * A tree that does not match raises a SYNTACTIC ParsingRuntimeException through reportError, and a
 * clash in arity or range raises a SEMANTIC one carrying the identifier's line and column.
 */
package edu.cs.ai.kreator.parser.groundatom;

import edu.cs.ai.kreator.exceptions.ParsingErrorInfo;
import edu.cs.ai.kreator.exceptions.WriteProtectionException;
import edu.cs.ai.kreator.exceptions.runtime.ParsingRuntimeException;
import edu.cs.ai.kreator.logic.Constant;
import edu.cs.ai.kreator.logic.GeneralizedPredicate;
import edu.cs.ai.kreator.logic.LanguageFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.TreeSet;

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

public class GroundAtomWithoutLanguageWalker extends TreeParser {
    /**
     * Indexed by token type: each constant below is the position of its own name here, so for
     * example ATOM_EXPRESSION=15 and tokenNames[15] is "ATOM_EXPRESSION". getErrorMessage uses
     * this array to print readable token names.
     */
    public static final String[] tokenNames = new String[] {
        "<invalid>", "<EOR>", "<DOWN>", "<UP>", "PREDICATE", "ARITY", "RANGE_VALUE", "ARGUMENTS", "VARIABLE", "CONSTANT", "ATOM", "QUERIES", "QUERY", "QUESTION_PART", "GROUND_ATOM_EXPRESSIONS", "ATOM_EXPRESSION", "TRUE_ATOM_EXPRESSION", "FALSE_ATOM_EXPRESSION", "EMPTY", "NEWLINE", "DIGITS", "IDENTIFIER_L", "IDENTIFIER_U", "Alphanum", "IdentifierBody", "LetterUppercase", "LetterLowercase", "Digit", "PROBABILITY", "WHITESPACE", "LINE_COMMENT", "BLOCK_COMMENT", "'?-'", "'|'", "','", "';'", "'='", "'!'", "'('", "')'"
    };
    /**
     * Token type codes matched against input.LA(...) and passed to match; they must stay equal to
     * the indexes in tokenNames and to the types the tree was built with.
     */
    public static final int LetterLowercase=26;
    public static final int ARGUMENTS=7;
    public static final int ATOM_EXPRESSION=15;
    public static final int LINE_COMMENT=30;
    public static final int DIGITS=20;
    public static final int Alphanum=23;
    public static final int WHITESPACE=29;
    public static final int ATOM=10;
    public static final int Digit=27;
    public static final int EOF=-1;
    public static final int PREDICATE=4;
    public static final int IdentifierBody=24;
    public static final int EMPTY=18;
    public static final int RANGE_VALUE=6;
    public static final int TRUE_ATOM_EXPRESSION=16;
    public static final int NEWLINE=19;
    public static final int VARIABLE=8;
    public static final int QUESTION_PART=13;
    public static final int QUERIES=11;
    public static final int LetterUppercase=25;
    public static final int CONSTANT=9;
    public static final int BLOCK_COMMENT=31;
    public static final int QUERY=12;
    public static final int ARITY=5;
    public static final int PROBABILITY=28;
    public static final int IDENTIFIER_L=21;
    public static final int GROUND_ATOM_EXPRESSIONS=14;
    public static final int FALSE_ATOM_EXPRESSION=17;
    public static final int IDENTIFIER_U=22;


        /**
         * The stream must hold the tree built from a ground atom input; init still has to be
         * called before groundAtomsInput.
         */
        public GroundAtomWithoutLanguageWalker(TreeNodeStream input) {
            super(input);
        }
        

    /**
     * Handed to getErrorMessage in reportError so that messages name token types instead of
     * showing their numbers.
     */
    public String[] getTokenNames() { return GroundAtomWithoutLanguageWalker.tokenNames; }
    public String getGrammarFileName() { return "C:\\Users\\developer\\Documents\\WBS\\eclipse_home\\KReator\\src\\edu\\cs\\ai\\kreator\\parser\\groundatom\\GroundAtomWithoutLanguageWalker.g"; }

    // An error in the tree ends the walk, like the parser's syntax errors.
    public void reportError(RecognitionException e) {
        // Every RecognitionException caught in a rule comes here and leaves as an unchecked
        // ParsingRuntimeException, keeping the line and column of the offending node.
        throw new ParsingRuntimeException(e.line, e.charPositionInLine, getErrorMessage(e, getTokenNames()), ParsingErrorInfo.ErrorType.SYNTACTIC);
    }


        /************ LOG SECTION ****************/
        public static final Logger LOG = Logger.getLogger(GroundAtomWithoutLanguageWalker.class);
        /************ END LOG SECTION ************/
    


        // Stores if the tree walker is initialized
        private boolean initialized = false;
        // The language object in which ground atoms will be stored
        private LanguageFactory lang = null;
        
        // The logical range is used if no range is defined for a predicate
        private TreeSet<String> logicalRange;
        // Collects the predicates names read from the input file
        private TreeSet<String> predicateNames;
        // Collects the constants names read from the input file
        private TreeSet<String> constantNames;
        // Maps every predicate to it's arity
        private Hashtable<String,Integer> predicateArityMap;
        // Maps every predicate to it's range, i.e. as TreeSet of range value names
        private Hashtable<String,TreeSet<String>> predicateRangeMap;
    
        // Initializes the tree walker
        public void init(){
            // A new factory on each call, so calling init again starts from an empty language and
            // drops what an earlier walk collected.
            lang = new LanguageFactory();
            logicalRange = new TreeSet<String>();
            // Copied into a set of its own; atomExpression tells predicates with logical range
            // apart by identity with this instance, so one shared object serves all of them.
            logicalRange.addAll(lang.getLogicalRange());
            predicateNames = new TreeSet<String>();
            constantNames = new TreeSet<String>();
            predicateArityMap = new Hashtable<String,Integer>();
            predicateRangeMap = new Hashtable<String,TreeSet<String>>();
            // groundAtomsInput refuses to run until this flag is set.
            initialized = true;
        }
    
        // Gets the language factory that contains all predicates and constants
        // generated from the input file
        public LanguageFactory getLanguageFactory(){
            // Returns the walker's own factory object; it holds the predicates and constants only
            // after groundAtomsInput has finished without an exception.
            return lang;
        }
        
        // Gets the TreeSet of predicates found by the walker
        public TreeSet<String> getPredicateNames(){
            // The same set the walker fills, not a copy; its TreeSet order is the order in which
            // predicates are created.
            return predicateNames;
        }
    
        // Gets the TreeSet of constants found by the walker
        public TreeSet<String> getConstantNames(){
            return constantNames;
        }
        
        // Gets the Hashtable linking every predicate to its arity
        public Hashtable<String,Integer> getPredicateArityMap(){
            // Keys are predicate names; a value of 0 marks a predicate used without arguments.
            return predicateArityMap;
        }
        
        // Gets the Hashtable linking every predicate to its range as set of values
        public Hashtable<String,TreeSet<String>> getPredicateRangeMap(){
            // Every predicate with logical range maps to the same logicalRange instance, and each
            // other predicate maps to a set of its own.
            return predicateRangeMap;
        }



    // $ANTLR start "groundAtomsInput"
    public final void groundAtomsInput() throws RecognitionException {
        try {
            {
            // Without init the collections are null and the first put or add would fail, so the
            // walk stops with a clear message instead.
            if(!initialized){
                        throw new RuntimeException("The method 'init' must be called before starting the walker.");
                    }
                    // Every pushFollow is balanced by the _fsp-- after the call returns, keeping
                    // the follow stack level.
                    pushFollow(FOLLOW_groundAtomExpressions_in_groundAtomsInput59);
            groundAtomExpressions();

            _fsp--;


                    // Create all predicates and constant and store them in the language
                    try {
                        // Text collected only for the trace log at the end; it lists each
                        // predicate as name/arity followed by its range.
                        String output = "Predicates:\n";
                        
                        // Every name here was added in predicate(), and by the time atomExpression
                        // returns for that atom, both maps have an entry for it, so the get calls
                        // find values for a tree that walked without error.
                        for (String predName : predicateNames) {
                            output += predName + "/" + predicateArityMap.get(predName) + " " + predicateRangeMap.get(predName) + "\n";
                            // The range set is turned into a list in sorted order; for a predicate
                            // whose values were y and x, the list is [x, y].
                            GeneralizedPredicate.createOrGet(lang, predName, predicateArityMap.get(predName).intValue(), null, new ArrayList<String>(predicateRangeMap.get(predName)));
                        }
                        
                        // Constants are created in sorted order, once per distinct name, since
                        // constantNames is a set.
                        for (String constName : constantNames) {
                            Constant.createOrGet(lang, constName);
                        }
                        // Appended once after the loop, so the set is printed in its default form,
                        // for example [a, b].
                        output += "Constants:\n" + constantNames;
                        
                        LOG.trace("Extracted from samples file:\n" + output);
                    }
                    catch (IllegalArgumentException ex) {
                        // Both failures from creating predicates or constants become unchecked
                        // exceptions, so groundAtomsInput declares only RecognitionException.
                        throw new RuntimeException(ex);
                    }
                    catch (WriteProtectionException ex) {
                        throw new RuntimeException(ex);
                    }
                    

            }

        }
        catch (RecognitionException re) {
            // reportError throws ParsingRuntimeException, so a recognition error ends the walk
            // here.
            reportError(re);
            recover(input,re);
        }
        finally {
        }
        return ;
    }
    // $ANTLR end "groundAtomsInput"


    // $ANTLR start "groundAtomExpressions"
    public final void groundAtomExpressions() throws RecognitionException {
        try {
            // Chooses between an empty list of expressions (1) and one or more expressions (2) by
            // looking up to three nodes ahead without consuming them.
            int alt2=2;
            int LA2_0 = input.LA(1);

            // In the node stream a subtree reads as root, DOWN, children, UP, so the root must be
            // GROUND_ATOM_EXPRESSIONS and the next node DOWN before the first child can be
            // inspected.
            if ( (LA2_0==GROUND_ATOM_EXPRESSIONS) ) {
                int LA2_1 = input.LA(2);

                if ( (LA2_1==DOWN) ) {
                    int LA2_2 = input.LA(3);

                    // Example: GROUND_ATOM_EXPRESSIONS, DOWN, EMPTY picks alternative 1; a first
                    // child of type 15, 16 or 17 (the three atom expression kinds) picks
                    // alternative 2.
                    if ( (LA2_2==EMPTY) ) {
                        alt2=1;
                    }
                    else if ( ((LA2_2>=ATOM_EXPRESSION && LA2_2<=FALSE_ATOM_EXPRESSION)) ) {
                        alt2=2;
                    }
                    else {
                        // The last two numbers passed to each NoViableAltException are the
                        // decision number and the state in which no choice fitted; the message
                        // gives the rule that was being matched.
                        NoViableAltException nvae =
                            new NoViableAltException("153:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 2, input);

                        throw nvae;
                    }
                }
                else {
                    NoViableAltException nvae =
                        new NoViableAltException("153:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 1, input);

                    throw nvae;
                }
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("153:1: groundAtomExpressions : ( ^( GROUND_ATOM_EXPRESSIONS EMPTY ) | ^( GROUND_ATOM_EXPRESSIONS ( atomExpression )+ ) );", 2, 0, input);

                throw nvae;
            }
            // Alternative 1 consumes the empty marker and records nothing, so the sets stay empty
            // and groundAtomsInput creates no predicates or constants.
            switch (alt2) {
                case 1 :
                    {
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions76); 

                    match(input, Token.DOWN, null); 
                    match(input,EMPTY,FOLLOW_EMPTY_in_groundAtomExpressions78); 

                    match(input, Token.UP, null); 

                    }
                    break;
                case 2 :
                    {
                    match(input,GROUND_ATOM_EXPRESSIONS,FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions86); 

                    match(input, Token.DOWN, null); 
                    // Counts the children read; the loop needs at least one, so a DOWN followed
                    // straight by UP raises EarlyExitException.
                    int cnt1=0;
                    loop1:
                    do {
                        int alt1=2;
                        int LA1_1 = input.LA(1);

                        // Keeps reading children while the next node is one of the three atom
                        // expression types and stops at the first node of any other type.
                        if ( ((LA1_1>=ATOM_EXPRESSION && LA1_1<=FALSE_ATOM_EXPRESSION)) ) {
                            alt1=1;
                        }


                        switch (alt1) {
                    	case 1 :
                    	    {
                    	    pushFollow(FOLLOW_atomExpression_in_groundAtomExpressions88);
                    	    atomExpression();

                    	    _fsp--;


                    	    }
                    	    break;

                    	default :
                    	    // After one or more children, any other node ends the loop; UP must
                    	    // then follow.
                    	    if ( cnt1 >= 1 ) break loop1;
                                EarlyExitException eee =
                                    new EarlyExitException(1, input);
                                throw eee;
                        }
                        cnt1++;
                    } while (true);


                    // Closes the subtree; a node other than UP at this point fails the match.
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
        return ;
    }
    // $ANTLR end "groundAtomExpressions"


    // $ANTLR start "atomExpression"
    public final void atomExpression() throws RecognitionException {
        atom_return a = null;

        atom_return atom1 = null;

        String rangeValue2 = null;


        try {
            // Alternative 1 is an atom with an explicit value, alternative 2 an atom marked true
            // or false without one.
            int alt4=2;
            int LA4_0 = input.LA(1);

            // ATOM_EXPRESSION has two children, the atom and its RANGE_VALUE subtree.
            if ( (LA4_0==ATOM_EXPRESSION) ) {
                alt4=1;
            }
            else if ( ((LA4_0>=TRUE_ATOM_EXPRESSION && LA4_0<=FALSE_ATOM_EXPRESSION)) ) {
                alt4=2;
            }
            else {
                NoViableAltException nvae =
                    new NoViableAltException("158:1: atomExpression : ( ^( ATOM_EXPRESSION atom rangeValue ) | ( ^( TRUE_ATOM_EXPRESSION a= atom ) | ^( FALSE_ATOM_EXPRESSION a= atom ) ) );", 4, 0, input);

                throw nvae;
            }
            switch (alt4) {
                case 1 :
                    {
                    match(input,ATOM_EXPRESSION,FOLLOW_ATOM_EXPRESSION_in_atomExpression102); 

                    match(input, Token.DOWN, null); 
                    // atom() records the predicate name and its arity and checks that arity
                    // against earlier uses before the value is read.
                    pushFollow(FOLLOW_atom_in_atomExpression104);
                    atom1=atom();

                    _fsp--;

                    pushFollow(FOLLOW_rangeValue_in_atomExpression106);
                    // Returns the plain text of the value identifier.
                    rangeValue2=rangeValue();

                    _fsp--;


                    // Range bookkeeping runs only once the whole subtree has been consumed.
                    match(input, Token.UP, null); 


                            // atom1.value contains the name of the atom
                            String predName = (atom1!=null?atom1.value:null);
                            // rangeValue2 contains the name of the range value, either
                            // the real range value of TrueRange or FalseRange
                            String rangeName = rangeValue2;
                            
                            

                            // If the predicate 'predName' has not been found before, try to identify the range
                            if (!predicateRangeMap.containsKey(predName)) {
                                // If the range name is logical, then add logicalRange as the range of 'predName'
                                if (rangeName.equals(lang.getLogicalRange().get(0)) || rangeName.equals(lang.getLogicalRange().get(1))) {
                                    // A first value that equals one of the first two entries of
                                    // lang.getLogicalRange() gives the predicate the shared
                                    // logical range rather than a set of its own.
                                    predicateRangeMap.put(predName, logicalRange);
                                }
                                // Else create a new TreeSet of range names and add the first one
                                else {
                                    // First non-logical value: the predicate gets a new set, which
                                    // later values extend; for p = x then p = y the set is {x, y}.
                                    predicateRangeMap.put(predName, new TreeSet<String>());
                                    predicateRangeMap.get(predName).add(rangeName);
                                }
                            }
                            // If there already was a range for predicate 'predName' defined...
                            else {
                                // ...and there was a logical range, throw an exception
                                if (predicateRangeMap.get(predName) == logicalRange) {
                                    // ..., unless the range name is logical 
                                    if (!(rangeName.equals(lang.getLogicalRange().get(0)) || rangeName.equals(lang.getLogicalRange().get(1)))) {
                                        // A predicate already holding the logical range may take
                                        // only those two logical values; any other value stops the
                                        // walk at the atom's position.
                                        throw new ParsingRuntimeException(atom1.line, atom1.pos, "The predicate '" + predName + "' has the range value '" + rangeName + "', " + " although it has logical range.", ParsingErrorInfo.ErrorType.SEMANTIC);
                                    }
                                }
                                // For the logical range this adds a value already present, so the
                                // shared set does not change; a predicate with a set of its own
                                // gains the value, logical ones included.
                                predicateRangeMap.get(predName).add(rangeName);
                            }


                    }
                    break;
                case 2 :
                    {
                    // Tells true from false only to consume the right root node; both branches
                    // record the same thing.
                    int alt3=2;
                    int LA3_0 = input.LA(1);

                    if ( (LA3_0==TRUE_ATOM_EXPRESSION) ) {
                        alt3=1;
                    }
                    else if ( (LA3_0==FALSE_ATOM_EXPRESSION) ) {
                        alt3=2;
                    }
                    else {
                        NoViableAltException nvae =
                            new NoViableAltException("196:4: ( ^( TRUE_ATOM_EXPRESSION a= atom ) | ^( FALSE_ATOM_EXPRESSION a= atom ) )", 3, 0, input);

                        throw nvae;
                    }
                    switch (alt3) {
                        case 1 :
                            {
                            match(input,TRUE_ATOM_EXPRESSION,FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression118); 

                            match(input, Token.DOWN, null); 
                            pushFollow(FOLLOW_atom_in_atomExpression122);
                            a=atom();

                            _fsp--;


                            match(input, Token.UP, null); 

                            }
                            break;
                        case 2 :
                            {
                            match(input,FALSE_ATOM_EXPRESSION,FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression128); 

                            match(input, Token.DOWN, null); 
                            pushFollow(FOLLOW_atom_in_atomExpression132);
                            a=atom();

                            _fsp--;


                            match(input, Token.UP, null); 

                            }
                            break;

                    }


                            // a.value contains the name of the atom
                            String predName = (a!=null?a.value:null);
                            
                            // If the predicate 'predName' has not been found before, try to identify the range
                            if (!predicateRangeMap.containsKey(predName)) {
                                // A first use marked true or false gives the predicate the shared
                                // logical range.
                                predicateRangeMap.put(predName, logicalRange);
                            }
                            // If there already was a range for predicate 'predName' defined,
                            // but it was not the logical range, throw an exception
                            else {
                                // Compared by identity: any set other than the shared logicalRange
                                // instance was started by a non-logical value, so a true or false
                                // use of that predicate is rejected.
                                if (predicateRangeMap.get(predName) != logicalRange) {
                                        throw new ParsingRuntimeException(a.line, a.pos, "The range of the predicate '" + predName + "' seems to be logical, " + " but already contains the range values " + predicateRangeMap.get(predName), ParsingErrorInfo.ErrorType.SEMANTIC);
                                }
                            }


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
        return ;
    }
    // $ANTLR end "atomExpression"

    public static class atom_return extends TreeRuleReturnScope {
        /**
         * Predicate name of the atom, with the line and column of its identifier for later error
         * messages; line and column are 0 if no predicate result was returned.
         */
        public String value;
        public int line;
        public int pos;
    };

    // $ANTLR start "atom"
    public final atom_return atom() throws RecognitionException {
        // start holds the first node of this subtree, as the base return scope expects.
        atom_return retval = new atom_return();
        retval.start = input.LT(1);

        predicate_return predicate3 = null;


        try {
            {
            // Expects ATOM, DOWN, a PREDICATE subtree, an optional ARGUMENTS subtree and UP.
            match(input,ATOM,FOLLOW_ATOM_in_atom159); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_predicate_in_atom161);
            // Returns the name and position and already adds the name to predicateNames.
            predicate3=predicate();

            _fsp--;

            int alt5=2;
            int LA5_0 = input.LA(1);

            // alt5 stays 2 when no ARGUMENTS node follows the predicate, and the check below uses
            // it to tell a use without arguments.
            if ( (LA5_0==ARGUMENTS) ) {
                alt5=1;
            }
            switch (alt5) {
                case 1 :
                    {
                    pushFollow(FOLLOW_arguments_in_atom163);
                    // Name and position are passed down so arguments() can store the arity under
                    // the right name and point an error at the predicate.
                    arguments(predicate3.value, predicate3.line, predicate3.pos);

                    _fsp--;


                    }
                    break;

            }


            match(input, Token.UP, null); 


                    // The atom's value is the predicate name; the arguments themselves are
                    // recorded only as constants and as a count.
                    retval.value = (predicate3!=null?predicate3.value:null);
                    retval.line = (predicate3!=null?predicate3.line:0);
                    retval.pos = (predicate3!=null?predicate3.pos:0);


                    // If no arguments have set an arity for this predicate,
                    // it is a predicate without arguments
                    if (!predicateArityMap.containsKey((predicate3!=null?predicate3.value:null))) {
                        // Reached only when no ARGUMENTS node was read and the name is new,
                        // because arguments() always stores an arity for names it sees.
                        predicateArityMap.put(predicate3.value, 0);
                    }
                    // A use without arguments must fit an arity read before, as arguments() checks.
                    else if (alt5 == 2 && predicateArityMap.get(predicate3.value) != 0) {
                        // Example: after q(a, b) stored arity 2, a later plain q fails here, since
                        // it would have arity 0.
                        throw new ParsingRuntimeException(retval.line, retval.pos, "The predicate '" + predicate3.value + "' has 0 arguments, but has already been read with " + predicateArityMap.get(predicate3.value) + " arguments.", ParsingErrorInfo.ErrorType.SEMANTIC);
                    }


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
    // $ANTLR end "atom"

    public static class predicate_return extends TreeRuleReturnScope {
        /**
         * Name and position of the predicate identifier, passed up through atom.
         */
        public String value;
        public int line;
        public int pos;
    };

    // $ANTLR start "predicate"
    public final predicate_return predicate() throws RecognitionException {
        // start records the first node, as every rule return scope does.
        predicate_return retval = new predicate_return();
        retval.start = input.LT(1);

        identifierL_return identifierL4 = null;


        try {
            {
            // The identifier is the only child of PREDICATE.
            match(input,PREDICATE,FOLLOW_PREDICATE_in_predicate185); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_predicate187);
            identifierL4=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


                    // Line and column come from the identifier node, so errors about the predicate
                    // point at its name.
                    retval.value = (identifierL4!=null?identifierL4.value:null);
                    retval.line = (identifierL4!=null?identifierL4.line:0);
                    retval.pos = (identifierL4!=null?identifierL4.pos:0);
                    
                    // Remember that this name is a predicate
                    predicateNames.add(retval.value);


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
    // $ANTLR end "predicate"


    // $ANTLR start "arguments"
    public final void arguments(String predName, int line, int pos) throws RecognitionException {
        // Counts the CONSTANT children read, which is the arity of this use.
        int arity = 0;
        try {
            {
            match(input,ARGUMENTS,FOLLOW_ARGUMENTS_in_arguments213); 

            match(input, Token.DOWN, null); 
            int cnt6=0;
            loop6:
            do {
                int alt6=2;
                int LA6_0 = input.LA(1);

                // Only constants are accepted as arguments; any other node ends the loop.
                if ( (LA6_0==CONSTANT) ) {
                    alt6=1;
                }


                switch (alt6) {
            	case 1 :
            	    {
            	    pushFollow(FOLLOW_term_in_arguments216);
            	    term();

            	    _fsp--;


            	    // Example: p(a, b, c) reads three constants and leaves arity at 3.
            	    arity += 1;

            	    }
            	    break;

            	default :
            	    // A use needs at least one argument; ARGUMENTS with no constant child raises
            	    // EarlyExitException.
            	    if ( cnt6 >= 1 ) break loop6;
                        EarlyExitException eee =
                            new EarlyExitException(6, input);
                        throw eee;
                }
                cnt6++;
            } while (true);


            match(input, Token.UP, null); 



                    // The first use of a name fixes its arity and every later use with arguments
                    // must match it.
                    if (predicateArityMap.containsKey(predName)) {
                        // The stored Integer is unboxed for the comparison, so equal arities
                        // compare equal whatever the object.
                        if (predicateArityMap.get(predName) != arity) {
                            throw new ParsingRuntimeException(line, pos, "The predicate '" + predName + "' has " + arity + " arguments, but has already been read with " + predicateArityMap.get(predName) + " arguments.", ParsingErrorInfo.ErrorType.SEMANTIC);
                        }
                    }
                    else {
                        // Stored before atom() runs its own check, which is why that check finds
                        // the name present after any use with arguments.
                        predicateArityMap.put(predName, arity);
                    }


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
    // $ANTLR end "arguments"


    // $ANTLR start "term"
    public final void term() throws RecognitionException {
        try {
            {
            // A term is just a constant, so it adds nothing beyond what constant() records.
            pushFollow(FOLLOW_constant_in_term252);
            constant();

            _fsp--;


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
    // $ANTLR end "term"


    // $ANTLR start "constant"
    public final void constant() throws RecognitionException {
        identifierL_return identifierL5 = null;


        try {
            {
            // Expects CONSTANT, DOWN, one lowercase identifier and UP.
            match(input,CONSTANT,FOLLOW_CONSTANT_in_constant262); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_constant264);
            identifierL5=identifierL();

            _fsp--;


            match(input, Token.UP, null); 


                    // Collect the name of the constant
                    String constantString = (identifierL5!=null?identifierL5.value:null);


                    // Duplicates collapse in the set, so a constant used many times is created
                    // only once.
                    constantNames.add(constantString);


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
    // $ANTLR end "constant"


    // $ANTLR start "rangeValue"
    public final String rangeValue() throws RecognitionException {
        // Stays null if a recognition error is caught, though reportError throws before this is
        // returned.
        String value = null;

        identifierL_return id = null;


        try {
            {
            match(input,RANGE_VALUE,FOLLOW_RANGE_VALUE_in_rangeValue285); 

            match(input, Token.DOWN, null); 
            pushFollow(FOLLOW_identifierL_in_rangeValue287);
            id=identifierL();

            _fsp--;


            match(input, Token.UP, null); 



                // A new String copied from the identifier's text; atomExpression compares it with
                // the logical range values by equals.
                value = new String((id!=null?id.value:null));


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
    // $ANTLR end "rangeValue"

    public static class identifierL_return extends TreeRuleReturnScope {
        /**
         * Text of a lowercase identifier with the line and column of its token, both 0 when the
         * node is null.
         */
        public String value;
        public int line;
        public int pos;
    };

    // $ANTLR start "identifierL"
    public final identifierL_return identifierL() throws RecognitionException {
        identifierL_return retval = new identifierL_return();
        retval.start = input.LT(1);

        CommonTree str=null;

        try {
            {
            // The node is taken before match consumes it, so its text and position can be read
            // afterwards.
            str=(CommonTree)input.LT(1);

            // Consumes one node that must be of type IDENTIFIER_L; otherwise the match fails with
            // a recognition error.
            match(input,IDENTIFIER_L,FOLLOW_IDENTIFIER_L_in_identifierL315); 

            // A new String copied from the node text; if str were null this constructor would get
            // null and throw.
            retval.value = new String((str!=null?str.getText():null));
                  
                  // Line and column of the node in the source text, as used in the semantic error
                  // messages.
                  retval.line = (str!=null?str.getLine():0);
                  retval.pos = (str!=null?str.getCharPositionInLine():0);
                  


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
    // $ANTLR end "identifierL"

    public static class identifierU_return extends TreeRuleReturnScope {
        public String value;
        public int line;
        public int pos;
    };

    // $ANTLR start "identifierU"
    public final identifierU_return identifierU() throws RecognitionException {
        // Same as identifierL but matches an IDENTIFIER_U node.
        identifierU_return retval = new identifierU_return();
        retval.start = input.LT(1);

        CommonTree str=null;

        try {
            {
            // The node is read before it is consumed so its text and position are still available.
            str=(CommonTree)input.LT(1);

            // Consumes one node that must be of type IDENTIFIER_U.
            match(input,IDENTIFIER_U,FOLLOW_IDENTIFIER_U_in_identifierU337); 

            // Copies the node text; line and column are taken from the same node below.
            retval.value = new String((str!=null?str.getText():null));
                  
                  retval.line = (str!=null?str.getLine():0);
                  retval.pos = (str!=null?str.getCharPositionInLine():0);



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
    // $ANTLR end "identifierU"


    public static final BitSet FOLLOW_groundAtomExpressions_in_groundAtomsInput59 = new BitSet(new long[]{0x0000000000000002L});
    /**
     * Each set is what may follow at the place named in its identifier; it is passed to match or
     * pushFollow there and is never changed.
     */
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions76 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_EMPTY_in_groundAtomExpressions78 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_GROUND_ATOM_EXPRESSIONS_in_groundAtomExpressions86 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atomExpression_in_groundAtomExpressions88 = new BitSet(new long[]{0x0000000000038008L});
    public static final BitSet FOLLOW_ATOM_EXPRESSION_in_atomExpression102 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression104 = new BitSet(new long[]{0x0000000000000040L});
    public static final BitSet FOLLOW_rangeValue_in_atomExpression106 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_TRUE_ATOM_EXPRESSION_in_atomExpression118 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression122 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_FALSE_ATOM_EXPRESSION_in_atomExpression128 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_atom_in_atomExpression132 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ATOM_in_atom159 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_predicate_in_atom161 = new BitSet(new long[]{0x0000000000000088L});
    public static final BitSet FOLLOW_arguments_in_atom163 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_PREDICATE_in_predicate185 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_predicate187 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_ARGUMENTS_in_arguments213 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_term_in_arguments216 = new BitSet(new long[]{0x0000000000000208L});
    public static final BitSet FOLLOW_constant_in_term252 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_CONSTANT_in_constant262 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_constant264 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_RANGE_VALUE_in_rangeValue285 = new BitSet(new long[]{0x0000000000000004L});
    public static final BitSet FOLLOW_identifierL_in_rangeValue287 = new BitSet(new long[]{0x0000000000000008L});
    public static final BitSet FOLLOW_IDENTIFIER_L_in_identifierL315 = new BitSet(new long[]{0x0000000000000002L});
    public static final BitSet FOLLOW_IDENTIFIER_U_in_identifierU337 = new BitSet(new long[]{0x0000000000000002L});

}
