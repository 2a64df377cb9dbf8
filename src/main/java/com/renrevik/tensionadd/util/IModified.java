package com.renrevik.tensionadd.util;

import java.util.UUID;

/**
 * Lets a caller record which player, identified by UUID, owns the object.
 */
public interface IModified {
    /**
     * 设置所有者
     * @param playerUUID 所有者的UUID
     */
    void setOwner(UUID playerUUID);

}
