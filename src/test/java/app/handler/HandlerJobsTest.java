/*
 * Robolectric tests for jobs of DelegatingHandler, each chosen by its constructor: merging states
 * by kind and priority, reading a configuration map from a content provider, forwarding a menu
 * presenter, reading item attributes, building event JSON, and picking a target or refusing a null
 * one. A local ContentProvider serves configuration rows according to the URI's last path segment.
 */
package app.handler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.work.impl.WorkDatabase;

import collection.CompactMap;

import com.google.android.gms.internal.measurement.T1_2;

import items.ItemInfo;

import java.util.HashMap;
import java.util.Map;

import measurement.ServiceHost;

import menu.MenuModel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import platform.Api30Impl;

import state.FinalState;
import state.IdleState;
import state.InitialState;
import state.ProgressState;
import state.State;

@RunWith(RobolectricTestRunner.class)
public class HandlerJobsTest {
    @Test
    public void stateMergesByKindAndPriority() {
        // Starts from the shared InitialState.
        DelegatingHandler handler = new DelegatingHandler(10);
        assertSame(InitialState.INSTANCE, handler.getState());
        State low = new ProgressState(1);
        State high = new ProgressState(2);
        State done = new FinalState();
        // Trace: Idle replaces the initial state; low replaces Idle; another priority-1
        // ProgressState leaves low in place, as equal priority keeps the current state; high (2)
        // replaces it; a lower one is refused; the final state (Integer.MAX_VALUE) wins; a later
        // Idle cannot replace it.
        State[] updates = {new IdleState(), low, new ProgressState(1), high, new ProgressState(1), done, new IdleState()};
        State[] expected = {updates[0], low, low, high, high, done, done};
        for (int i = 0; i < updates.length; i++) {
            handler.updateState(updates[i]);
            assertSame(expected[i], handler.getState());
        }
        // A null state is rejected with a message naming the newState parameter.
        NullPointerException refused = assertThrows(NullPointerException.class, () -> handler.updateState(null));
        assertTrue(refused.getMessage().contains("newState"));
    }

    /**
     * Serves rows according to the last path segment: "null" returns no cursor, "fail" throws, and
     * a number gives that many key and value rows.
     */
    public static class ConfigProvider extends ContentProvider {
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> void sneakyThrow(Throwable error) throws T {
            throw (T) error;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            String rows = uri.getLastPathSegment();
            if (rows.equals("null")) {
                return null;
            } else if (rows.equals("fail")) {
                HandlerJobsTest.ConfigProvider.<RuntimeException>sneakyThrow(new RemoteException("gone"));
            }
            // Built on the caller's projection, so each two-value row needs a two-column
            // projection or addRow throws IllegalArgumentException.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < Integer.parseInt(rows); i++) {
                cursor.addRow(new Object[] {"key" + i, "value" + i});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Queries through a handler built on the app's ContentResolver and the given URI, then casts
     * the result to Map.
     */
    private Map<?, ?> configuration(String uri) {
        return (Map<?, ?>) new DelegatingHandler(0, new T1_2(RuntimeEnvironment.getApplication().getContentResolver(), Uri.parse(uri))).queryConfiguration();
    }

    @Test
    public void configurationIsReadFromTheProvider() {
        // Registers ConfigProvider under the authority "config"; the authority "missing" has no
        // provider.
        Robolectric.setupContentProvider(ConfigProvider.class, "config");
        Map<?, ?> small = configuration("content://config/2");
        // Two rows come back as a CompactMap and 300 as a HashMap, so the map type depends on the
        // row count.
        assertTrue(small instanceof CompactMap);
        assertEquals(Map.of("key0", "value0", "key1", "value1"), small);
        Map<?, ?> large = configuration("content://config/300");
        assertTrue(large instanceof HashMap);
        assertEquals("value299", large.get("key299"));
        // A null cursor, a thrown RemoteException and an unknown authority each give an empty map
        // rather than an exception.
        assertTrue(configuration("content://config/null").isEmpty());
        assertTrue(configuration("content://config/fail").isEmpty());
        assertTrue(configuration("content://missing/2").isEmpty());
    }

    @Test
    public void actionMenuForwardsThePresenterAndLeavesSelectionsUnhandled() {
        ActionMenuView view = new ActionMenuView();
        DelegatingHandler menu = new DelegatingHandler(0, view);
        // Before u is set, forwarding a presenter must not throw.
        menu.setMenuPresenter(new MenuModel());
        assertFalse(menu.onMenuItemSelected(null));

        MenuModel[] received = new MenuModel[1];
        // Records whatever presenter is forwarded through u.
        view.u = presenter -> received[0] = presenter;
        MenuModel presenter = new MenuModel();
        menu.setMenuPresenter(presenter);
        assertSame(presenter, received[0]);
        // Even with z set to a Toolbar handler, a null item is not handled.
        view.z = new DelegatingHandler(0, new Toolbar());
        assertFalse(menu.onMenuItemSelected(null));
    }

    @Test
    public void itemAttributesAreRead() {
        ItemInfo item = new ItemInfo();
        item.size = 3;
        item.visible = true;
        DelegatingHandler handler = new DelegatingHandler(0);
        assertEquals(3, handler.getSize(item));
        assertTrue(handler.isVisible(item));
    }

    @Test
    public void eventJsonHoldsEachParameter() throws Exception {
        Bundle params = new Bundle();
        params.putString("item", "book");
        params.putLong("count", 2L);
        // toEventJson returns a JSON string with the name and a parameters object holding each
        // Bundle entry.
        JSONObject event = new JSONObject(DelegatingHandler.toEventJson("app", params));
        assertEquals("app", event.getString("name"));
        JSONObject parameters = event.getJSONObject("parameters");
        assertEquals(2, parameters.length());
        assertEquals("book 2", parameters.getString("item") + " " + parameters.getLong("count"));
        // An empty Bundle yields exactly this compact string.
        assertEquals("{\"name\":\"app\",\"parameters\":{}}", DelegatingHandler.toEventJson("app", new Bundle()));
    }

    @Test
    public void constructionPicksThePlatformAndRefusesMissingTargets() {
        // The no-argument constructor makes an Api30Impl the target.
        assertTrue(new DelegatingHandler().target instanceof Api30Impl);
        // Null targets are refused with NullPointerException; the TextView message is exact, and
        // the WorkDatabase message names the parameter.
        assertEquals("textView cannot be null", assertThrows(NullPointerException.class, () -> new DelegatingHandler((TextView) null)).getMessage());
        assertTrue(assertThrows(NullPointerException.class, () -> new DelegatingHandler((WorkDatabase) null)).getMessage().contains("workDatabase"));
        assertThrows(NullPointerException.class, () -> new DelegatingHandler((ServiceHost) null));
    }
}
