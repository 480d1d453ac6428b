/*
 * Gives a model class its database table name and is kept at runtime for reflection; the name has
 * no default, so it must always be given.
 */
package com.weltario.play.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表注释类
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Table {
    public String name();
}
