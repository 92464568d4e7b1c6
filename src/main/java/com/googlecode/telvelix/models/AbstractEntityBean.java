/*
 * Base entity whose equality is based on its id. Two beans are equal when their resolved real
 * classes match and their ids are equal, and hashCode follows the id. The real class comes from
 * ProxyResolversManager and is cached in a transient field, so it is resolved again after
 * deserialization.
 */
package com.googlecode.telvelix.models;

import com.googlecode.telvelix.models.proxy.ProxyResolversManager;

import java.io.Serializable;

public abstract class AbstractEntityBean<P extends Serializable> implements EntityBean<P>,
        Serializable {

    private static final long serialVersionUID = 1541694237012136829L;

    private transient Class<?> realClass;

    @Override
    public int hashCode() {
        // Without an id this falls back to the identity hash, so a bean's hash changes once an id
        // is assigned.
        if (getId() != null) {
            return getId().hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (EntityBean.class.isAssignableFrom(object.getClass())) {
            Class<?> thisRealClass = getRealClass();
            Class<?> otherRealClass = ((EntityBean<?>) object).getRealClass();
            if (!thisRealClass.equals(otherRealClass)) {
                return false;
            }
            EntityBean<?> other = (EntityBean<?>) object;
            // When both ids are null, beans are compared by identity. When only one id is null,
            // they are unequal.
            if (getId() != null) {
                return getId().equals(other.getId());
            }
            if (other.getId() == null) {
                return super.equals(object);
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public Class<?> getRealClass() {
        if (realClass == null) {
            initializeRealClass();
        }
        return realClass;
    }

    private void initializeRealClass() {
        realClass = ProxyResolversManager.getInstance().getRealClass(this);
    }

}
