package com.zenvolio.panels;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The notice text carried by a class.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CopyrightNotice {
	String text() default "";
	String value() default "";
	String vCopyright() default "";
	String notice() default "";
}
