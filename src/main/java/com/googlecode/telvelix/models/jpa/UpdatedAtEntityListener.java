/*
 * JPA callbacks that set updatedAt to the current time on the first persist and on every update,
 * so a newly saved entity already has it.
 */
package com.googlecode.telvelix.models.jpa;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class UpdatedAtEntityListener {

    @PrePersist
    public void beforeSave(EntityWithUpdatedAtDate bean) {
        bean.setUpdatedAt(new Date());
    }

    @PreUpdate
    public void beforeUpdate(EntityWithUpdatedAtDate bean) {
        bean.setUpdatedAt(new Date());
    }

}
