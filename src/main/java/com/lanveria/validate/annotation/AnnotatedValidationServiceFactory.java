/*
 * Returns the ServiceLoader provider whose Name annotation equals the name. With none, it returns
 * a service giving null, which no rule matches.
 */
package com.lanveria.validate.annotation;

import java.util.ServiceLoader;

public class AnnotatedValidationServiceFactory {
    public ValidationService service(String name) {
        return ServiceLoader.load(ValidationService.class).stream().map(ServiceLoader.Provider::get)
                .filter(s -> s.getClass().getAnnotation(ValidationService.Name.class).value().equals(name)).findFirst()
                .orElse((field, data) -> null);
    }
}
