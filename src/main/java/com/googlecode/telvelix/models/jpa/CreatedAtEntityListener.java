/*
 * JPA callback that stamps the current time as the creation date just before an entity is first
 * persisted.
 */
package com.googlecode.telvelix.models.jpa;

import java.util.Date;

import javax.persistence.PrePersist;

public class CreatedAtEntityListener {

    @PrePersist
    public void beforeSave(EntityWithCreatedAtDate bean) {
        bean.setCreatedAt(new Date());
    }

}
