/*
 * Loads every stored constant of the subclass-chosen type into a concurrent map at construction.
 * Contains and get are served from that cache alone, while put writes through to the database.
 * After the constructor, reads never touch the DAO, so rows changed elsewhere are not reflected.
 */
package com.googlecode.telvelix.services.impl;

import com.googlecode.telvelix.dao.DaoManager;
import com.googlecode.telvelix.dao.filter.DefaultFilter;
import com.googlecode.telvelix.models.Constant;
import com.googlecode.telvelix.services.ConstantService;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ConstantServiceImpl implements ConstantService {

    private final DaoManager daoManager;

    private final Map<String, String> constantsMap = new ConcurrentHashMap<String, String>();

    protected abstract Class<? extends Constant> getConstantClass();

    public ConstantServiceImpl(DaoManager daoManager) {
        this.daoManager = daoManager;
        // getConstantClass is abstract and is called here from the constructor, so a subclass
        // implementation must not depend on its own fields, which are not yet assigned.
        List<? extends Constant> constants = daoManager.getGenericDao().findAll(getConstantClass());
        for (Constant constant : constants) {
            constantsMap.put(constant.getId(), constant.getValue());
        }
    }

    @Override
    public boolean contains(String key) {
        return constantsMap.containsKey(key);
    }

    @Override
    public String get(String key) {
        return constantsMap.get(key);
    }

    @Override
    public synchronized String put(String key, String value) {
        List<? extends Constant> consts = daoManager.getGenericDao().findAll(getConstantClass(),
                new DefaultFilter().eq("id", key));
        if (consts.isEmpty()) {
            Constant constant = newConstantInstance();
            constant.setId(key);
            constant.setValue(value);
            daoManager.getGenericDao().save(constant);
        } else {
            consts.get(0).setValue(value);
        }
        // Returns the previously cached value, or null if the key was new to the cache.
        return constantsMap.put(key, value);
    }

    /**
     * The default factory uses the class's no-argument constructor, and any failure is rethrown
     * unchecked.
     */
    protected Constant newConstantInstance() {
        try {
            return getConstantClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
