/*
 * Tests the location picker against the nearby search, keyword search, a map pan and a failed
 * location request. Places are read from the list's PoiItem entries, and the pick from the result
 * Intent's address, lat and lng string extras. Each test starts the activity and calls idle(0) so
 * the asynchronous location and search callbacks have run before anything is asserted.
 */
package com.tallara.jsh;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.tallara.jsh.gui.activity.RegisterLocationActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The location picker through the map, location and search stand-ins (default fix: 39.9219,116.4436 in 北京市).
 */
public class RegisterLocationActivityTest extends AppTest {

    /**
     * Items come from the adapter via getItemAtPosition, so entries not laid out on screen are
     * still counted.
     */
    private static List<String> titles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            out.add(((PoiItem) list.getItemAtPosition(i)).getTitle());
        }
        return out;
    }

    @Test
    public void fixListsNearbyPlacesAndAPickIsReturned() {
        RegisterLocationActivity activity = start(RegisterLocationActivity.class);
        idle(0);
        ListView list = (ListView) activity.findViewById(R.id.lv_listview);
        // "厂" within 5 km of the fix, nearest first (酒仙桥电子厂 at 6.8 km is left out)
        assertEquals(Arrays.asList("东华印刷厂", "朝阳服装厂", "建国门机械厂", "三里屯食品厂", "双井五金厂"), titles(list));

        // Position 1 is the second-nearest place; its coordinates, not the device's own position,
        // are returned.
        list.performItemClick(null, 1, 1);
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("朝阳服装厂", result.getStringExtra("address"));
        // Coordinates come back as strings and are parsed, so the 1e-6 tolerance only absorbs
        // formatting.
        assertEquals(39.9335, Double.parseDouble(result.getStringExtra("lat")), 1e-6);
        assertEquals(116.4471, Double.parseDouble(result.getStringExtra("lng")), 1e-6);
    }

    @Test
    public void keywordFindsItsMatchesAndNoMatchLeavesTheListEmpty() throws InterruptedException {
        RegisterLocationActivity activity = start(RegisterLocationActivity.class);
        idle(0);
        ListView list = (ListView) activity.findViewById(R.id.lv_listview);
        EditText search = (EditText) activity.findViewById(R.id.et_Search);

        search.setText("印刷");
        idle(0);
        // Typing alone fills the suggestion list with two matches before the search button is
        // pressed.
        assertEquals(2, ((RecyclerView) activity.findViewById(R.id.recycle_search)).getAdapter().getItemCount());
        click(activity.findViewById(R.id.tv_go_search)); // a click within 300 ms of the one before, in any test, is dropped
        idle(0);
        assertEquals(Arrays.asList("东华印刷厂", "越秀印刷厂"), titles(list));

        Thread.sleep(350); // xUtils drops a second click within 300 ms (wall clock)
        search.setText("火星基地");
        activity.findViewById(R.id.tv_go_search).performClick();
        idle(0);
        // A search with no match empties the list instead of keeping the previous 印刷 results.
        assertEquals(0, list.getCount());
    }

    @Test
    public void aTapOnTheShownPlaceReturnsThatPlacesOwnCoordinates() {
        RegisterLocationActivity activity = start(RegisterLocationActivity.class);
        idle(0);
        // the user pans the map to 朝阳服装厂 and lifts the finger: its address is shown
        MapView map = (MapView) activity.findViewById(R.id.map);
        // The camera moves to 朝阳服装厂's coordinates at zoom 18 before the touch, so the position
        // under the map centre is that place.
        map.getMap().moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.9335, 116.4471), 18, 0, 0)));
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same instant act as the finger lifting, which triggers the
        // address lookup for the map centre.
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(0);
        String shown = text(activity, R.id.tv_location);
        // Only the end is compared because the shown address carries a prefix before the street.
        assertTrue(shown, shown.endsWith("工人体育场北路8号"));

        activity.findViewById(R.id.tv_location).performClick();
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(shown, result.getStringExtra("address"));
        assertEquals(39.9335, Double.parseDouble(result.getStringExtra("lat")), 1e-6);
        assertEquals(116.4471, Double.parseDouble(result.getStringExtra("lng")), 1e-6);
    }

    @Test
    public void aFailedFixIsToldAndReturnsNoPlace() {
        // An empty jsh.location makes the location request fail; the finally block clears it so
        // other tests get the default position.
        System.setProperty("jsh.location", "");
        try {
            RegisterLocationActivity activity = start(RegisterLocationActivity.class);
            idle(0);
            assertTrue(ShadowToast.getTextOfLatestToast().startsWith("定位失败"));
            activity.findViewById(R.id.tv_location).performClick();
            // With no coordinates known, a tap on the address only shows a wait message and sets
            // no result.
            assertEquals("正在获取经纬度，请稍后", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(activity).getResultIntent());
        } finally {
            System.clearProperty("jsh.location");
        }
    }
}
