/*
 * Contract for entities whose creation time a listener can set.
 */
package com.googlecode.telvelix.models.jpa;

import java.util.Date;

public interface EntityWithCreatedAtDate {

    public Date getCreatedAt();

    public void setCreatedAt(Date createdAt);

}
