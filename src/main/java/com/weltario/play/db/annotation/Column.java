/*
 * Marks a model field as a table column and is read by reflection at runtime; by default it has an
 * empty name, is neither unique nor a primary key, and has relation type UNKNOWN.
 */
package com.weltario.play.db.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据库表字段注释
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	public String name() default "";

	public boolean unique() default false;

	public boolean primaryKey() default false;

	public RelationType type() default RelationType.UNKNOWN;

	public enum RelationType {
		TONE, TMANY, SERIALIZABLE, UNKNOWN
	}
}
