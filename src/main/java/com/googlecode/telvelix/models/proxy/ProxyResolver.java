/*
 * Maps a possibly proxied object to its real class. A null result lets the manager ask the next
 * resolver.
 */
package com.googlecode.telvelix.models.proxy;

public interface ProxyResolver {

    public static final ProxyResolver EMPTY = new EmptyProxyResolver();

    public Class<?> getRealClass(Object obj);

}
