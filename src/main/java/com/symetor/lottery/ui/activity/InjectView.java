/*
 * Field annotation kept at runtime that carries one int value, which defaults to 0.
 */
package com.symetor.lottery.ui.activity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface InjectView {
	int value() default 0;
}
