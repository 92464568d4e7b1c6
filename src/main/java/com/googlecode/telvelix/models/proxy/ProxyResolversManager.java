/*
 * Process-wide registry that asks its resolvers in turn for an object's real class. Each
 * registration is inserted at the front of the list, so the most recently registered resolver is
 * asked first. The EMPTY fallback, registered in the constructor, therefore stays last. The static
 * block then tries to load an optional resolver by class name and registers it only if that class
 * is on the classpath.
 */
package com.googlecode.telvelix.models.proxy;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ProxyResolversManager {

    private final static Logger logger = LoggerFactory.getLogger(ProxyResolversManager.class);

    /**
     * This field is initialized before the static block below, which relies on instance being
     * non-null.
     */
    private final static ProxyResolversManager instance = new ProxyResolversManager();

    public static ProxyResolversManager getInstance() {
        return instance;
    }

    private List<ProxyResolver> resolvers = new ArrayList<ProxyResolver>();

    private ProxyResolversManager() {
        registerProxyResolver(ProxyResolver.EMPTY);
    }

    public void registerProxyResolver(ProxyResolver proxyResolver) {
        resolvers.add(0, proxyResolver);
    }

    public Class<?> getRealClass(Object obj) {
        // The first non-null answer wins. Since EMPTY returns obj.getClass(), the loop normally
        // ends there, and the exception is reached only if every resolver returns null.
        for (ProxyResolver res : resolvers) {
            Class<?> realClass = res.getRealClass(obj);
            if (realClass != null) {
                return realClass;
            }
        }
        throw new IllegalStateException("Not one of the proxy resolvers do not return real class");
    }

    static {
        String[] defaultResolvers = new String[] {
            "com.googlecode.telvelix.models.proxy.HibernateProxyResolver"
        };
        for (String className : defaultResolvers) {
            try {
                Class<?> clazz = Class.forName(className);
                try {
                    logger.info("Register proxy resolver [{}]", className);
                    ProxyResolver proxyResolver = (ProxyResolver) clazz.newInstance();
                    instance.registerProxyResolver(proxyResolver);
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            } catch (ClassNotFoundException e) {
                logger.info("Proxy resolver [{}] not found in classpath", className);
            }
        }
    }

}
