/*
 * Lists tile servers, each pairing a base URL with an inclusive zoom range and a display name.
 * support checks a tile's zoom against that range, and get finds a server by the display name that
 * toString returns.
 */
package com.lorsarix.osmv.tile.getter;

import com.lorsarix.osmv.tile.tilespec.TileSpecification;

public enum TileService {

    OSM_MAPNIK         ("http://tile.openstreetmap.org/",         0, 18, "Mapnik"),
    THUNDERFOREST_MAP  ("http://tile.thunderforest.com/cycle/",   0, 14, "Open Cycle Map (Thunderforest)"),
    TRANSPORT_MAP      ("http://tile.thunderforest.com/transport/", 0, 14, "Transport (Thunderforest)"),
    LANDSCAPE_MAP      ("http://tile.thunderforest.com/landscape/", 0, 14, "Landscape (Thunderforest)"),
    OUTDOORS_MAP       ("http://tile.thunderforest.com/outdoors/", 0, 14, "Outdoors (Thunderforest)");

    private String url;
    private int minZoom, maxZoom;
    private String name;

    private TileService(String url, int minZoom, int maxZoom, String name) {
        this.url = url;
        this.minZoom = minZoom;
        this.maxZoom = maxZoom;
        this.name = name;
    }

    public String getURL() {
        return url;
    }

    public int getMinZoom() {
        return minZoom;
    }

    public int getMaxZoom() {
        return maxZoom;
    }

    public String getName() {
        return name;
    }

    public boolean support(TileSpecification tile) {

        // Both bounds are inclusive, so for OSM_MAPNIK zoom 0 and 18 pass while 19 fails.
        if(tile.getZoom() >= minZoom && tile.getZoom() <= maxZoom)
            return true;
        else
            return false;
    }

    public static TileService get(String name) {

        // Matches the display name rather than the constant name, so "Mapnik" finds OSM_MAPNIK but
        // "OSM_MAPNIK" gives null, and a null argument throws.
        for(TileService t : TileService.values())
            if(name.equals(t.getName()))
                return t;
        return null;
    }

    @Override
    public String toString() {
        // Returning the display name lets get(t.toString()) find t again.
        return name;
    }
}
