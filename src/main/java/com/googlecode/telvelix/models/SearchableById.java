/*
 * Minimal contract: an id plus the class that sits behind any proxy.
 */
package com.googlecode.telvelix.models;

import java.io.Serializable;

public interface SearchableById<P extends Serializable> {

    P getId();

    Class<?> getRealClass();

}
