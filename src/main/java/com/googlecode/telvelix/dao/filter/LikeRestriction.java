/*
 * Immutable holder for one like restriction: the pattern, whether matching is case sensitive, and
 * the match mode. DefaultFilter passes true for like and false for ilike.
 */
package com.googlecode.telvelix.dao.filter;

public class LikeRestriction {

    private final String value;

    private final boolean caseSensitivity;

    private final LikeMode likeMode;

    public LikeRestriction(String value, boolean caseSensitivity, LikeMode likeMode) {
        this.value = value;
        this.caseSensitivity = caseSensitivity;
        this.likeMode = likeMode;
    }

    public String getValue() {
        return value;
    }

    public boolean isCaseSensitivity() {
        return caseSensitivity;
    }

    public LikeMode getLikeMode() {
        return likeMode;
    }

}
