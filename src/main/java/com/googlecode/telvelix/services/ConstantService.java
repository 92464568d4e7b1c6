/*
 * Store of named string constants, with lookup, presence check and write.
 */
package com.googlecode.telvelix.services;

public interface ConstantService {

    public boolean contains(String key);

    public String get(String key);

    public String put(String key, String value);

}
