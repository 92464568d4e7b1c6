/*
 * Returns the persistent entity class behind a Hibernate lazy proxy, read from its lazy
 * initializer; for any object that is not a proxy it returns null.
 */
package com.googlecode.telvelix.models.proxy;

import org.hibernate.proxy.HibernateProxy;

public class HibernateProxyResolver implements ProxyResolver {

    @Override
    public Class<?> getRealClass(Object obj) {
        if (obj instanceof HibernateProxy) {
            return ((HibernateProxy) obj).getHibernateLazyInitializer().getPersistentClass();
        }
        return null;
    }

}
