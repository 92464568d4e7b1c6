/*
 * Contract for entities whose last-update time a listener can set.
 */
package com.googlecode.telvelix.models.jpa;

import java.util.Date;

public interface EntityWithUpdatedAtDate {

    public Date getUpdatedAt();

    public void setUpdatedAt(Date updatedAt);

}
