/*
 * Guice binding annotation for fields and parameters. Runtime retention lets the injector read it
 * when it matches bindings.
 */
package com.landelix.internal.api;

import com.google.inject.BindingAnnotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.PARAMETER})
@BindingAnnotation
public @interface PaymentQueue {
}
