/*
 * Sort instruction pairing a property name with a direction string, either ASC or DESC.
 */
package com.googlecode.telvelix.dao;

public abstract class Order {

	public static final String ASC = "asc";
	public static final String DESC = "desc";

	/**
	 * The returned anonymous subclass captures propertyName and always reports ASC.
	 */
	public static Order asc(final String propertyName) {
		return new Order() {
			@Override
			public String getType() {
				return ASC;
			}
			@Override
			public String getProperty() {
				return propertyName;
			}
		};
	}

	public static Order desc(final String propertyName) {
		return new Order() {
			@Override
			public String getType() {
				return DESC;
			}

			@Override
			public String getProperty() {
				return propertyName;
			}
		};
	}

	/**
	 * The private constructor leaves the anonymous subclasses in asc and desc as the only ways to
	 * create an Order.
	 */
	private Order() {
	}

	public abstract String getProperty();

	public abstract String getType();
}
