package com.googlecode.telvelix.models.jpa;

import java.util.Date;

import javax.persistence.PrePersist;
import javax.persistence.PreUpdate;

public class UpdatedAtEntityListener {

    @PrePersist
    public void beforeSave(EntityWithUpdatedAtDate bean) {
        Date date = new Date();
        bean.setUpdatedAt(date);
    }

    @PreUpdate
    public void beforeUpdate(EntityWithUpdatedAtDate bean) {
        bean.setUpdatedAt(new Date());
    }

}
