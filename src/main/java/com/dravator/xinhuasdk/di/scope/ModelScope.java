/*
 * Runtime-kept javax.inject scope: a component marked with it keeps one instance of each binding
 * marked likewise.
 */
package com.dravator.xinhuasdk.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;

import javax.inject.Scope;

import static java.lang.annotation.RetentionPolicy.RUNTIME;

@Scope
@Documented
@Retention(RUNTIME)
public @interface ModelScope {
}
