/*
 * JPA callbacks that keep both timestamps. On first persist both fields get the same time, and
 * each later update refreshes only updatedAt.
 */
package com.googlecode.telvelix.models.jpa;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class TemporalEntityListener {

    @PrePersist
    public void beforeSave(TemporalEntity bean) {
        // One Date instance is used for both fields, so they start out identical.
        Date date = new Date();
        bean.setCreatedAt(date);
        bean.setUpdatedAt(date);
    }

    @PreUpdate
    public void beforeUpdate(TemporalEntity bean) {
        bean.setUpdatedAt(new Date());
    }

}
