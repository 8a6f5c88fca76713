package map;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import app.backup2.ServerConfig;
import cn.dradavo.mapzone.R;
import cn.dradavo.mapzone.activity.SearchActivity;
import servers.places.PlaceServer;

/** Place search from the main screen: a key word typed and searched lists the places that hold it. */
@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {
    @Test
    public void searchListsMatchingPlaces() throws Exception {
        File places = File.createTempFile("places", ".json");
        Files.write(places.toPath(), ("[{\"name\": \"白桦林场\", \"address\": \"北沟\", \"lonlat\": \"116.31,39.91\"},"
                + " {\"name\": \"红松林场\", \"address\": \"南坡\", \"lonlat\": \"116.33,39.92\"},"
                + " {\"name\": \"苗圃\", \"address\": \"东岭\", \"lonlat\": \"116.35,39.93\"}]").getBytes("UTF-8"));
        PlaceServer server = new PlaceServer(places);
        server.start(0);
        try {
            MainScreen.open();
            // app_settings.conf's map_api_url, here the stand-in's own port
            ServerConfig.mapApiUrl = "http://127.0.0.1:" + server.port();
            SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
            ((EditText) search.findViewById(R.id.tv_search)).setText("林场");
            search.findViewById(R.id.tv_start_search).performClick();
            RecyclerView list = search.findViewById(R.id.cl_location_list);
            for (int i = 0; i < 100 && (list.getAdapter() == null || list.getAdapter().getItemCount() != 2); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(2, list.getAdapter().getItemCount());
        } finally {
            server.stop();
        }
    }
}
