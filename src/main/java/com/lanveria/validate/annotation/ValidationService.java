/*
 * Looks up a field's value for a Tote of data. The runtime-kept Name is what the factory matches.
 */
package com.lanveria.validate.annotation;

import com.lanveria.Tote;
import java.lang.annotation.*;

public interface ValidationService {
    String value(String field, Tote data);

    @Retention(RetentionPolicy.RUNTIME)
    @interface Name {
        String value();
    }
}
