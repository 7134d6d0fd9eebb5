package com.java02014.onceclick.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the once-click library's annotation, not the real library: marks a click method whose repeat
 * within a moment is dropped (the app's woven listeners route it through {@link OnceClickAspectJ}).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface AOnceClick {
}
