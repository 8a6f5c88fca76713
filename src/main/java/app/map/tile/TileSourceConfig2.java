/*
 * Holds one tile service's settings: identity, URL, display alias, TileMatrix pyramid, minimum
 * level, credentials and two classifications, a public ServiceType and a private source type. The
 * type is inferred from the URL in the two-argument constructor, parsed from text, or forced by
 * setActive.
 */
package app.map.tile;

import android.text.TextUtils;

public class TileSourceConfig2 {
    /**
     * TileLayerManager.setServiceVisible reads this type. It stays null until the two-argument
     * constructor, parseServiceType or setActive(true) assigns it.
     */
    public enum ServiceType {
        TieServiceForestIntelligentPlatform,
        TieServiceCustom,                        // 自定义类型服务
        TieServiceInternetMap,
        TieServiceCloudPlatform,
        TieServiceLocal;                         // 本地底图
    }

    private enum TileSourceType {
        TileSourceWeb,
        TileSourceIdx,
        TileSourceZti,
    }

    public String id;
    private String url;
    public String label;
    public TileMatrix projection;
    private int scale;
    private boolean enabled = true;


    public String alias;
    private ServiceType serviceType;
    private TileSourceType sourceType;

    private String accessKey;
    private String signature;
    private String secretKey;
    private boolean active = false;

    /**
     * Package-visible; set only through the longer constructors.
     */
    int minLevel;

    /**
     * Setting true also forces the forest-platform service type (the server-fed layers of the
     * signed-in tile account, which the online tabs list with that type); setting false keeps
     * whatever type was there. TileLayerManager.updateServices manages only layers whose config is
     * active.
     */
    public void setActive(boolean active) {
        this.active = active;
        if (active) {
            serviceType = ServiceType.TieServiceForestIntelligentPlatform;
        }
    }

    /**
     * Matching ignores case and surrounding spaces, so " tieservicelocal " gives TieServiceLocal.
     * Empty or unknown names keep the previous type.
     */
    public void parseServiceType(String name) {
        if (TextUtils.isEmpty(name))
            return;
        name = name.trim().toLowerCase();

        if ("TieServiceCustom".equalsIgnoreCase(name)) {
            serviceType = ServiceType.TieServiceCustom;
        } else if ("TieServiceInternetMap".equalsIgnoreCase(name)) {
            serviceType = ServiceType.TieServiceInternetMap;
        } else if ("TieServiceCloudPlatform".equalsIgnoreCase(name)) {
            serviceType = ServiceType.TieServiceCloudPlatform;
        } else if ("TieServiceLocal".equalsIgnoreCase(name)) {
            serviceType = ServiceType.TieServiceLocal;
        } else if ("TieServiceForestIntelligentPlatform".equalsIgnoreCase(name)) {
            serviceType = ServiceType.TieServiceForestIntelligentPlatform;
        }
    }

    /**
     * alias defaults to the URL. A URL containing .idx or .zti in any case, such as world.ZTI,
     * marks the config as a local service with the index source type; other URLs leave both types
     * null. url must not be null.
     */
    public TileSourceConfig2(String id, String url) {
        this.id = id;
        this.url = url;
        this.alias = url;
        if (url.toUpperCase().contains(".IDX")) {// 配置的url包含.IDX
            sourceType = TileSourceType.TileSourceIdx;
            serviceType = ServiceType.TieServiceLocal;
        } else if (url.toUpperCase().contains(".ZTI")) {
            sourceType = TileSourceType.TileSourceIdx;
            serviceType = ServiceType.TieServiceLocal;
        }
    }

    /**
     * Neither this nor the next constructor sets a type, and enabled defaults to true in the next
     * one.
     */
    public TileSourceConfig2(String id, String url, TileMatrix projection, String alias, int minLevel, boolean enabled) {
        this.id = id;
        this.url = url;
        this.alias = alias;
        this.projection = projection;
        this.minLevel = minLevel;
        this.enabled = enabled;
    }

    public TileSourceConfig2(String id, String url, TileMatrix projection, String alias, int minLevel) {
        this.id = id;
        this.url = url;
        this.alias = alias;
        this.projection = projection;
        this.minLevel = minLevel;
    }

    public String getAlias() {
        return alias;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }

    public String getLabel() {
        return label;
    }

    public TileMatrix getProjection() {
        return projection;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public boolean isActive() {
        return active;
    }

    public void setAccessKey(String key) {
        accessKey = key;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
