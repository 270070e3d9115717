/*
 * Robolectric tests that build TaskCallback from many kinds of collaborator and drive it through
 * each of its callback methods. A local HTTP stub records the gzipped body and API key header of
 * the latest request and answers by path, so posting tests can check both what was sent and how
 * each reply is mapped. The other tests feed in cursors, view models, providers, temporary report
 * folders and completed tasks, then check the state each one ends in.
 */
package app.dispatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.database.MatrixCursor;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;
import com.google.firebase.firestore.QuerySnapshot;
import com.sun.net.httpserver.HttpServer;

import history.HistoryViewModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import note.NoteViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ru.ixderex.donotforget.fragment.history.HistoryFragment;
import ru.ixderex.donotforget.repository.local_store.Note;

@RunWith(RobolectricTestRunner.class)
public class TaskCallbackTest {

    /**
     * Each test instance gets its own server, which starts during field setup and is stopped by
     * stopServer after the test.
     */
    private final HttpServer server = startServer();
    private String body;
    private String apiKey;

    private HttpServer startServer() {
        try {
            // Port 0 lets the system pick a free port; post reads the chosen port back from the
            // server's address.
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", exchange -> {
                // Every request body must be gzipped or GZIPInputStream fails. body and apiKey are
                // overwritten on each request, so each check must follow its own call.
                body = new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), StandardCharsets.UTF_8);
                // getFirst returns null when the header is absent, which the posts without a key
                // rely on.
                apiKey = exchange.getRequestHeaders().getFirst("X-Goog-Api-Key");
                String path = exchange.getRequestURI().getPath();
                if (path.equals("/moved")) {
                    exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
                    exchange.sendResponseHeaders(302, -1);
                } else if (path.equals("/missing")) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    ByteArrayOutputStream gzipped = new ByteArrayOutputStream();
                    try (OutputStream out = new GZIPOutputStream(gzipped)) {
                        // Any other path gets a gzipped JSON reply with a 1234 ms wait, marked by
                        // Content-Encoding so the client must unzip it.
                        out.write("{\"nextRequestWaitMillis\": 1234}".getBytes(StandardCharsets.UTF_8));
                    }
                    exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                    exchange.sendResponseHeaders(200, gzipped.size());
                    exchange.getResponseBody().write(gzipped.toByteArray());
                }
                exchange.close();
            });
            http.start();
            return http;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private static CrashlyticsReportWithSessionId reportOf(String sessionId) {
        return new CrashlyticsReportWithSessionId() {
            @Override
            public com.google.firebase.crashlytics.internal.model.CrashlyticsReport getReport() {
                return null;
            }

            @Override
            public String getSessionId() {
                return sessionId;
            }

            @Override
            public File getReportFile() {
                return null;
            }
        };
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private d_2.b_2 post(String path, DataEncoder encoder, String key) throws Exception {
        BatchedLogRequest request = BatchedLogRequest.create(Collections.emptyList());
        URL url = new URL("http://127.0.0.1:" + server.getAddress().getPort() + path);
        // Wraps the URL, the empty batch and the key, then applies TaskCallback to them; the cast
        // fixes the result type that the assertions read.
        return (d_2.b_2) new TaskCallback(new d_2(encoder, 5000)).apply(new d_2.a_2(url, request, key));
    }

    @Test
    public void postsGzippedJsonAndMapsTheResponse() throws Exception {
        DataEncoder json = BatchedLogRequest.createDataEncoder();
        // Traced: /log answers 200 with nextRequestWaitMillis 1234, and the empty batch must reach
        // the server as {"logRequest":[]} with the key header set.
        d_2.b_2 ok = post("/log", json, "key");
        assertEquals(200, ok.a);
        assertEquals(1234L, ok.c);
        assertEquals("{\"logRequest\":[]}", body);
        assertEquals("key", apiKey);
        assertEquals(404, post("/missing", json, null).a);
        // A null key must send no header at all, so the server records null.
        assertNull(apiKey);
        d_2.b_2 moved = post("/moved", json, null);
        assertEquals(302, moved.a);
        assertEquals(new URL("http://127.0.0.1/elsewhere"), moved.b);
        // The stub never answers 400, so this status must come from the calling side when the
        // encoder is built from a builder with nothing registered.
        assertEquals(400, post("/log", new JsonDataEncoderBuilder().build(), null).a);
        int closedPort;
        // Binding to port 0 and closing at once gives a port where nothing listens, so the
        // connection is refused and the test expects 500.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        d_2.a_2 refused = new d_2.a_2(new URL("http://127.0.0.1:" + closedPort + "/"), BatchedLogRequest.create(Collections.emptyList()), null);
        assertEquals(500, ((d_2.b_2) new TaskCallback(new d_2(json, 5000)).apply(refused)).a);
    }

    @Test
    public void readsCursorRows() {
        Map<Long, Set<v2.m_2.c_2>> groups = new HashMap<>();
        MatrixCursor rows = new MatrixCursor(new String[]{"id", "key", "value"});
        rows.addRow(new Object[]{1L, "a", "x"});
        rows.addRow(new Object[]{2L, "b", "y"});
        // Rows are grouped by the first column: ids 1, 2, 1 give two entries under 1 and one under
        // 2, whose b field is that row's "y".
        rows.addRow(new Object[]{1L, "c", "z"});
        new TaskCallback(groups).apply(rows);
        assertEquals(2, groups.get(1L).size());
        assertEquals("y", groups.get(2L).iterator().next().b);

        MatrixCursor blobs = new MatrixCursor(new String[]{"id", "blob"});
        blobs.addRow(new Object[]{7, "hi".getBytes(StandardCharsets.UTF_8)});
        // The cursor is moved onto its row first because this apply is expected to read the
        // current row; the int 7 and the bytes of "hi" come back as the pair (7, "hi").
        blobs.moveToFirst();
        assertEquals(new AbstractMap.SimpleEntry<>(7, "hi"), new TaskCallback(new w7.k0_2()).apply(blobs));
        MatrixCursor blob = new MatrixCursor(new String[]{"blob"});
        blob.addRow(new Object[]{"doc".getBytes(StandardCharsets.UTF_8)});
        blob.moveToFirst();
        assertEquals("doc", new TaskCallback(new w7.n0_2()).apply(blob));
    }

    @Test
    public void consumersSetTheNoteAndTheUpdateFlag() {
        NoteViewModel viewModel = new NoteViewModel();
        int[] changes = {0};
        viewModel.note.addOnPropertyChangedCallback(() -> changes[0]++);
        Note note = new Note(1, "x");
        new TaskCallback(viewModel).accept(note);
        // Accepting the same note twice fires the change callback only once, so a repeated value
        // does not notify again.
        new TaskCallback(viewModel).accept(note);
        assertSame(note, viewModel.note.a);
        assertEquals(1, changes[0]);

        HistoryFragment fragment = new HistoryFragment();
        fragment.viewModel = new HistoryViewModel();
        // The accepted value is null; the test only expects updateFlag to become TRUE.
        new TaskCallback(fragment).accept(null);
        assertEquals(Boolean.TRUE, fragment.viewModel.updateFlag.a);
    }

    @Test
    public void providersAndCriticalSections() {
        x6.b_2 proxy = new x6.b_2();
        CrashlyticsNativeComponent nativeComponent = (CrashlyticsNativeComponent) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{CrashlyticsNativeComponent.class}, (self, method, args) -> null);
        new TaskCallback(proxy).handle(() -> nativeComponent);
        // handle is expected to store the exact object that the provider lambda returns.
        assertSame(nativeComponent, proxy.b.get());
        u7.d_2 component = new u7.d_2();
        u6.b_2 provider = new u6.b_2();
        new TaskCallback(component).handle(() -> provider);
        assertSame(provider, component.b);
        assertTrue(component.available);
        // Besides storing the provider and marking itself available, the component must add
        // component.a as the only entry in the provider's listeners.
        assertEquals(Collections.singletonList(component.a), provider.listeners);

        v2.d_2 source = new v2.d_2();
        assertEquals(1L, new TaskCallback(source).execute());
        v2.c_2 store = new v2.c_2();
        TransportContext first = TransportContext.builder().setBackendName("first").build();
        // The two contexts differ only in backend name, and the initializer must schedule each of
        // them exactly once.
        TransportContext second = TransportContext.builder().setBackendName("second").build();
        store.contexts.add(first);
        store.contexts.add(second);
        u2.i_2 initializer = new u2.i_2(store);
        new TaskCallback(initializer).execute();
        assertEquals(Integer.valueOf(1), initializer.c.scheduled.get(first));
        assertEquals(Integer.valueOf(1), initializer.c.scheduled.get(second));
        new TaskCallback(store).execute();
        assertTrue(store.contexts.isEmpty());
    }

    @Test
    public void tasksDeleteSentReportsCountDownAndMapSnapshots() throws Exception {
        File root = java.nio.file.Files.createTempDirectory("reports").toFile();
        // Each of the three folders holds one report for session s1 and one for session s2.
        File[] folders = {new File(root, "c"), new File(root, "d"), new File(root, "e")};
        for (File folder : folders) {
            folder.mkdir();
            new File(folder, "s1_report").createNewFile();
            new File(folder, "s2_report").createNewFile();
        }
        TaskCallback sent = new TaskCallback(new a7.j0_2(new f7.g_2(folders[0], folders[1], folders[2])));
        // A failed task yields FALSE and deletes nothing.
        assertEquals(Boolean.FALSE, sent.then(Tasks.forException(new Exception("offline"))));
        assertTrue(new File(folders[0], "s1_report").exists());
        // A report for session s1 yields TRUE and removes the s1 file from all three folders,
        // while every s2 file stays.
        assertEquals(Boolean.TRUE, sent.then(Tasks.forResult(reportOf("s1"))));
        for (File folder : folders) {
            assertFalse(new File(folder, "s1_report").exists());
            assertTrue(new File(folder, "s2_report").exists());
        }

        CountDownLatch latch = new CountDownLatch(1);
        new TaskCallback(latch).then(Tasks.forException(new Exception("failed")));
        // The latch is counted down even when the task failed.
        assertEquals(0, latch.getCount());

        Map<String, Object> first = new HashMap<>();
        first.put("id", 5L);
        first.put("text", "from the cloud");
        // nCopies repeats a single map, so both documents are the same object, with id 5 and the
        // same text.
        List<Map<String, Object>> documents = new ArrayList<>(Collections.nCopies(2, first));
        QuerySnapshot snapshot = (QuerySnapshot) new TaskCallback(new a8.u_2.c_2("notes", "db"))
                .then(Tasks.forResult(new v7.g0_2(documents)));
        // The returned snapshot's query keeps the second constructor argument, "db", in its b
        // field.
        assertEquals("db", snapshot.query.b);
        List<Note> notes = new ArrayList<>();
        new TaskCallback(notes).onSuccess(snapshot);
        assertEquals(2, notes.size());
        assertEquals(5L, notes.get(1).getId());
        // onSuccess appends one Note per document in order: two documents give two notes, each
        // with id 5 and the "from the cloud" text.
        assertEquals("from the cloud", notes.get(0).getText());
    }
}
