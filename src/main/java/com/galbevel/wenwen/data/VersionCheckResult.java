/*
 * Immutable holder for a version check outcome: the latest version, the minimum version, a url and
 * a description, all set once in the constructor.
 */
package com.galbevel.wenwen.data;

public class VersionCheckResult {

    public final String version;
    public final String minVersion;
    public final String url;
    public final String description;

    public VersionCheckResult(String version, String minVersion, String url, String description) {
        this.version = version;
        this.minVersion = minVersion;
        this.url = url;
        this.description = description;
    }
}
