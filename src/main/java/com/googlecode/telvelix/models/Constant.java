/*
 * Maps a string-keyed value as a mapped superclass. Each concrete subclass, such as TestConstant
 * or OtherConstant, becomes its own entity with id and value columns.
 */
package com.googlecode.telvelix.models;

import javax.persistence.Id;
import javax.persistence.MappedSuperclass;

@MappedSuperclass
public abstract class Constant extends AbstractEntityBean<String> {

    private static final long serialVersionUID = 1L;

    /**
     * There is no generator, so the id must be set before persisting, as save(entity, id) does.
     */
    @Id
    private String id;

    private String value;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}
