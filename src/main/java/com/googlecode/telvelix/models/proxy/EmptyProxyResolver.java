/*
 * Fallback resolver that treats any object as unproxied and returns its runtime class.
 */
package com.googlecode.telvelix.models.proxy;

public class EmptyProxyResolver implements ProxyResolver {

    @Override
    public Class<?> getRealClass(Object obj) {
        return obj.getClass();
    }

}
