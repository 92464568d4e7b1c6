/*
 * Collects query restrictions in three maps keyed by property name: exact-match values, like
 * patterns and null checks. Each builder method writes into one map through its getter and returns
 * the same instance, so calls can be chained. A later call for the same property in the same map
 * replaces the earlier entry, because each map holds one entry per key.
 */
package com.googlecode.telvelix.dao.filter;

import java.util.HashMap;
import java.util.Map;

public class DefaultFilter implements Filter {

    private Map<String, Object> equals;

    /**
     * Holds both like and ilike entries, so calling like and then ilike on one property keeps only
     * the last. The boolean inside each restriction tells the two apart.
     */
    private Map<String, LikeRestriction> like;

    /**
     * True means the property must be null, and false means it must not be null.
     */
    private Map<String, Boolean> nulls;

    @Override
    public DefaultFilter eq(String propertyName, Object value) {
        getEquals().put(propertyName, value);
        return this;
    }

    @Override
    public DefaultFilter like(String propertyName, String value, LikeMode mode) {
        getLike().put(propertyName, new LikeRestriction(value, true, mode));
        return this;
    }

    @Override
    public DefaultFilter ilike(String propertyName, String value, LikeMode mode) {
        getLike().put(propertyName, new LikeRestriction(value, false, mode));
        return this;
    }

    @Override
    public DefaultFilter like(String propertyName, String value) {
        getLike().put(propertyName, new LikeRestriction(value, true, LikeMode.ANYWHERE));
        return this;
    }

    @Override
    public DefaultFilter ilike(String propertyName, String value) {
        getLike().put(propertyName, new LikeRestriction(value, false, LikeMode.ANYWHERE));
        return this;
    }

    @Override
    public Map<String, Object> getEquals() {
        // Each map is created on first access, so the getters never return null, and a filter that
        // is never used allocates nothing.
        if (equals == null) {
            equals = new HashMap<String, Object>();
        }
        return equals;
    }

    @Override
    public Map<String, LikeRestriction> getLike() {
        if (like == null) {
            like = new HashMap<String, LikeRestriction>();
        }
        return like;
    }

    @Override
    public Map<String, Boolean> getNulls() {
        if (nulls == null) {
            nulls = new HashMap<String, Boolean>();
        }
        return nulls;
    }

    @Override
    public DefaultFilter isNotNull(String propertyName) {
        getNulls().put(propertyName, false);
        return this;
    }

    @Override
    public DefaultFilter isNull(String propertyName) {
        getNulls().put(propertyName, true);
        return this;
    }

    @Override
    public DefaultFilter isNull(String propertyName, boolean isnull) {
        getNulls().put(propertyName, isnull);
        return this;
    }

}
