/*
 * Extends the read-only contract of SearchableById with setId, which makes the id writable.
 */
package com.googlecode.telvelix.models;

import java.io.Serializable;

public interface EntityBean<P extends Serializable> extends SearchableById<P> {

    @Override
    public P getId();

    public void setId(P id);

    @Override
    public Class<?> getRealClass();

}
