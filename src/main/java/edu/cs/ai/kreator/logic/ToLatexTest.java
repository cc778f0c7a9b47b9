/*
 * Holds a logger and an empty entry point; running main does nothing.
 */
package edu.cs.ai.kreator.logic;

import edu.cs.ai.kreator.exceptions.ParsingException;

import java.io.IOException;

import org.apache.log4j.Logger;

public class ToLatexTest {

	public static final Logger LOG = Logger.getLogger(ToLatexTest.class); 
	
	public static void main(String[] args) throws IOException, ParsingException {
	}

}
