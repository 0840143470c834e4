/*
 * Holds one check: the service to ask, the field to read, and a rule such as "equals X". Setters
 * return this so calls chain, and toString prints service::field::expectation.
 */
package com.lanveria.validate.expectation;

public class StringExpectation {
    public String service;
    public String field;
    public String expectation;

    public StringExpectation service(String service) { this.service = service; return this; }
    public StringExpectation field(String field) { this.field = field; return this; }
    public StringExpectation setExpectation(String expectation) { this.expectation = expectation; return this; }
    public String toString() { return service + "::" + field + "::" + expectation; }
}
