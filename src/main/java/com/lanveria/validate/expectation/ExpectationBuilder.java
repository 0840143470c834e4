/*
 * An ordered list of expectations that Validator checks pass by pass.
 */
package com.lanveria.validate.expectation;

public class ExpectationBuilder extends java.util.ArrayList<StringExpectation> {
}
