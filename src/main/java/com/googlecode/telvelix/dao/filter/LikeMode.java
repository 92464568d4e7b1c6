/*
 * Lists the positions at which a like pattern can match. DefaultFilter uses ANYWHERE when no mode
 * is given.
 */
package com.googlecode.telvelix.dao.filter;

public enum LikeMode {

    EXACT,

    START,

    END,

    ANYWHERE;

}
