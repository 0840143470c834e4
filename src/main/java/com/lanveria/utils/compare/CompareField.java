/*
 * Reads one field from a JSON string by JsonPath and checks it against a rule. The rule's first
 * word picks the comparison and its rest is the expected text.
 */
package com.lanveria.utils.compare;

import com.jayway.restassured.path.json.JsonPath;

/** A validation is "equals X" or "contains X"; any other word fails. */
public class CompareField {
    public static boolean validate(String json, String field, String validation) {
        return matches(new JsonPath(json).getString(field), validation);
    }

    public static boolean matches(String value, String validation) {
        // The split is at the first space only, so "equals a b" expects "a b". The rule needs text
        // after its first word.
        String[] rule = validation.split(" ", 2);
        return switch (rule[0]) {
            case "equals" -> rule[1].equals(value);
            case "contains" -> value != null && value.contains(rule[1]);
            default -> false;
        };
    }
}
