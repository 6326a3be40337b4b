/*
 * Getters only, on a Serializable type, so an implementation can be stored or passed inside a
 * serialized configuration.
 */
package config;

import java.io.Serializable;

/**
 * One source of cache settings that a CacheConfig reads from: its primary or its secondary.
 */
public interface CacheSource extends Serializable {

    String getTag();

    int getLevel();

    boolean isAllowed();

    float getRatio();

    long getCapacity();

    String getPath();
}
