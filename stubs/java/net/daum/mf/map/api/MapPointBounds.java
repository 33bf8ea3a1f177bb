// Stand-in for the Daum map SDK (not served): the visible map area by its two corners.
package net.daum.mf.map.api;

public class MapPointBounds {
    public MapPoint bottomLeft;
    public MapPoint topRight;

    public MapPointBounds(MapPoint bottomLeft, MapPoint topRight) {
        this.bottomLeft = bottomLeft;
        this.topRight = topRight;
    }
}
