/*
 * Stand-in for Google Maps' SupportMapFragment (see GoogleMap). Its view is a RelativeLayout that
 * holds the compass (tagged "GoogleMapCompass", as on the real map) and a plain drawing of the
 * map's lines and markers around the camera.
 */
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.Polyline;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private View canvas;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        RelativeLayout root = new RelativeLayout(context);
        canvas = new MapCanvas(context);
        root.addView(canvas, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Always shown and ignores UiSettings, unlike the real compass, which appears only when
        // rotated or tilted.
        View compass = new View(context);
        compass.setTag("GoogleMapCompass");
        compass.setBackgroundColor(Color.WHITE);
        int size = (int) (32 * context.getResources().getDisplayMetrics().density);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size, size);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        root.addView(compass, params);
        return root;
    }

    /** Hands the map to the callback at once, on the calling (main) thread. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // The real fragment delivers the map asynchronously, after this returns.
        callback.onMapReady(getMap());
    }

    private GoogleMap getMap() {
        if (map == null) {
            map = new GoogleMap(getContext(), () -> {
                if (canvas != null) canvas.invalidate();
            });
        }
        return map;
    }

    private final class MapCanvas extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        MapCanvas(Context context) {
            super(context);
        }

        private float[] toScreen(LatLng point, LatLng centre, double scale) {
            return new float[]{(float) (getWidth() / 2 + (point.longitude - centre.longitude) * scale),
                    (float) (getHeight() / 2 - (point.latitude - centre.latitude) * scale)};
        }

        @Override
        protected void onDraw(Canvas c) {
            int type = map == null ? GoogleMap.MAP_TYPE_NORMAL : map.getMapType();
            c.drawColor(type == GoogleMap.MAP_TYPE_SATELLITE || type == GoogleMap.MAP_TYPE_HYBRID ? 0xff3e5f3a
                    : type == GoogleMap.MAP_TYPE_TERRAIN ? 0xffd9cfb8 : 0xffe8eef0);
            if (map == null) return;
            LatLng centre = map.getCameraPosition().target;
            // Linear, not Mercator: zoom 2 at density 2 gives 256 * 4 / 360 * 2 / 2 ≈ 2.84 pixels
            // per degree.
            double scale = 256 * Math.pow(2, map.getCameraPosition().zoom) / 360 * getResources().getDisplayMetrics().density / 2;
            for (Polyline line : map.getPolylines()) {
                paint.setColor(line.getColor());
                paint.setStrokeWidth(line.getWidth());
                float[] last = null;
                for (LatLng point : line.getPoints()) {
                    float[] p = toScreen(point, centre, scale);
                    if (last != null) c.drawLine(last[0], last[1], p[0], p[1], paint);
                    last = p;
                }
            }
            for (Marker marker : map.getMarkers()) {
                float[] p = toScreen(marker.getPosition(), centre, scale);
                Bitmap icon = null;
                if (marker.getIcon() != null) {
                    icon = marker.getIcon().bitmap != null ? marker.getIcon().bitmap
                            : marker.getIcon().resourceId != 0 ? BitmapFactory.decodeResource(getResources(), marker.getIcon().resourceId) : null;
                }
                c.save();
                c.rotate(marker.getRotation(), p[0], p[1]);
                if (icon != null) {
                    // Centred on the point, whereas the real default anchor is the icon's bottom
                    // centre.
                    c.drawBitmap(icon, p[0] - icon.getWidth() / 2f, p[1] - icon.getHeight() / 2f, null);
                } else {
                    // Markers from defaultMarker draw as a red dot whatever their hue.
                    paint.setColor(Color.RED);
                    c.drawCircle(p[0], p[1], 10, paint);
                }
                c.restore();
            }
        }
    }
}
