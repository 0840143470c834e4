/*
 * Polls validation services until every expectation matches or the timeout passes. For each
 * StringExpectation it asks the factory's service of that name for the field's value, given the
 * data, and compares it through CompareField. The builder, data and factory must be set before
 * validate.
 */
package com.lanveria.validate;

import com.lanveria.Tote;
import com.lanveria.utils.compare.CompareField;
import com.lanveria.validate.annotation.*;
import com.lanveria.validate.expectation.*;
import java.util.List;

/** Checks every expectation, again while any fails and the timeout has not passed. */
public class Validator {
    private long timeout;
    private ExpectationBuilder expectations;
    private Tote data;
    private AnnotatedValidationServiceFactory factory;
    private List<StringExpectation> failed;

    public Validator timeout(long seconds) { timeout = seconds; return this; }
    public Validator buildFrom(ExpectationBuilder builder) { expectations = builder; return this; }
    public Validator data(Tote data) { this.data = data; return this; }
    public Validator factory(AnnotatedValidationServiceFactory factory) { this.factory = factory; return this; }

    public boolean validate() throws InterruptedException {
        // The timeout is in seconds. With zero, only one pass runs.
        long end = System.currentTimeMillis() + timeout * 1000;
        // The condition computes failed before testing the clock, so at least one pass always
        // runs.
        while (!(failed = expectations.stream().filter(e -> !CompareField.matches(factory.service(e.service).value(e.field, data), e.expectation))
                .toList()).isEmpty() && System.currentTimeMillis() < end) {
            // Waits 200 ms between passes.
            Thread.sleep(200);
        }
        return failed.isEmpty();
    }

    /**
     * Lists the expectations that failed on the last pass, in builder order.
     */
    public String failed() { return failed.toString(); }
}
