/*
 * Sends real store requests through the app's API classes to a StoreServer and checks both what
 * the server received and what the app gets back. run subscribes with an AppDownloadRequest, waits
 * for pending requests and idles the main looper. It then returns the value in slot 0 or the
 * RxCompatException in slot 1. The cases cover a search whose signature and parameters the server
 * reads, an unknown share code as a business error, a closed port as a network error, and a click
 * report reaching the server.
 */
package com.galbelix.store.provider.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galbelix.store.appstore.TvDriver;
import com.galbelix.store.appstore.spider.SpiderManager;
import com.galbelix.store.appstore.spider.model.SpiderBuild;
import com.galbelix.store.provider.common.rx.subscriber.AppDownloadRequest;
import com.galbelix.store.provider.dal.net.http.response.search.SearchResponse;
import com.galbelix.store.provider.remote.impl.SearchApiImpl;
import com.galbelix.store.provider.remote.impl.ShareApiImpl;
import com.galbelix.store.provider.source.net.request.factory.RequestFactory;
import com.galbelix.store.provider.support.bridge.compat.subscriber.RxCompatException;
import com.galbelix.store.standin.StoreServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

/** The store's requests: signed and encrypted as the store reads them, and their error paths. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class StoreRequestTest {
    /** Subscribes like the app's presenters and runs the main looper until the request ends. */
    private static <T> Object[] run(Observable<T> request) {
        // Slot 0 holds the emitted value and slot 1 the error; whichever slot is still null shows
        // how the request ended.
        Object[] result = new Object[2];
        request.subscribe(new AppDownloadRequest<T>() {
            @Override
            public void onNextCompat(T t) {
                result[0] = t;
            }

            @Override
            public void onErrorCompat(RxCompatException e) {
                result[1] = e;
            }
        });
        // The answer can reach the subscriber through the main looper, so the looper is idled
        // after the requests finish.
        TvDriver.waitForRequests();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void searchIsSignedAndEncryptedAndTheStoreReadsIt() {
        StoreServer store = TvDriver.store();
        SearchResponse.SearchResultData data = (SearchResponse.SearchResultData) run(new SearchApiImpl().searchPage(1, "chess"))[0];
        assertEquals("Chess Master", data.getList().get(0).getTitle());
        List<StoreServer.Received> requests = store.getRequests();
        // The last received request is taken, since the app may have sent others before the
        // search.
        StoreServer.Received last = requests.get(requests.size() - 1);
        assertEquals("/a1/search/page", last.path);
        // The server must see the request as signed and expose its parameters, including
        // packagename, which the test itself never passed.
        assertTrue(last.signed);
        assertEquals("chess", last.params.get("keyword"));
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), last.params.get("packagename"));
    }

    @Test
    public void unknownShareCodeIsABusinessError() {
        TvDriver.store();
        RxCompatException e = (RxCompatException) run(new ShareApiImpl().getShareByCode("ZZZ999"))[1];
        // The store's own code for an unknown share comes back in the exception, and
        // isNetWorkError is false because the server did answer.
        assertEquals(StoreServer.CODE_UNKNOWN_SHARE, e.getCode());
        assertFalse(e.isNetWorkError());
    }

    @Test
    public void unreachableStoreIsANetworkError() throws Exception {
        // A server started on a free port and stopped at once leaves a base URL where nothing
        // listens, so the connection fails.
        StoreServer gone = StoreServer.startOn(0);
        gone.stop();
        RequestFactory.setBaseUrl(RuntimeEnvironment.getApplication(), gone.getBaseUrl());
        RxCompatException e = (RxCompatException) run(new SearchApiImpl().getHotSearch())[1];
        assertTrue(e.isNetWorkError());
    }

    @Test
    public void reportsReachTheCollector() {
        StoreServer store = TvDriver.store();
        // The report goes out in the background, so the test waits for requests before reading the
        // last report received.
        SpiderManager.getInstance().report(SpiderBuild.builder().param("model", "test_model").click());
        TvDriver.waitForRequests();
        Map<String, String> report = store.getReports().get(store.getReports().size() - 1);
        assertEquals("click", report.get("action_type"));
    }
}
