/*
 * Declares the chainable restriction builders and the map getters that a query layer reads back.
 * Every builder returns DefaultFilter, so chained calls stay on that concrete type.
 */
package com.googlecode.telvelix.dao.filter;

import java.util.Map;

public interface Filter {

    DefaultFilter eq(String propertyName, Object value);

    DefaultFilter like(String propertyName, String value);

    DefaultFilter isNull(String propertyName);

    DefaultFilter isNotNull(String propertyName);

    DefaultFilter isNull(String propertyName, boolean isnull);

    DefaultFilter ilike(String propertyName, String value);

    DefaultFilter like(String propertyName, String value, LikeMode mode);

    DefaultFilter ilike(String propertyName, String value, LikeMode mode);

    Map<String, LikeRestriction> getLike();

    Map<String, Object> getEquals();

    Map<String, Boolean> getNulls();

}
