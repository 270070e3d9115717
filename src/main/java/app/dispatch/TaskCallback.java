/*
 * Combines many unrelated callbacks behind the interfaces the class implements. The constructor's
 * parameter type fixes a kind number, and the matching object is stored as the target. Each
 * interface method switches on that kind, casts the target back, and runs one branch. Branches
 * include a gzipped JSON POST that maps outcomes to response objects, reading Cursor rows into a
 * map or decoders, wiring Crashlytics providers, cleaning up report files, and updating Firestore
 * and view-model state. A callback therefore works only through the interface method whose switch
 * handles its kind.
 */
package app.dispatch;

import a7.j0_2;

import a8.s_2;
import a8.u_2;

import android.database.Cursor;
import android.util.Log;

import androidx.databinding.ObservableField;

import b8.j_2;

import com.google.android.datatransport.cct.internal.BatchedLogRequest;
import com.google.android.datatransport.cct.internal.LogResponse;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.logging.Logging;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.EncodingException;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.Query;
import com.google.firebase.firestore.QuerySnapshot;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import note.NoteViewModel;

import f7.g_2;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import ru.ixderex.donotforget.fragment.history.HistoryFragment;
import ru.ixderex.donotforget.repository.local_store.Note;

import u2.i_2;

import v2.m_2;

import v7.g0_2;

import w7.k0_2;
import w7.n0_2;

public final class TaskCallback
        implements SynchronizationGuard.CriticalSection,
        m_2.b_2,
        Deferred.DeferredHandler,
        Continuation,
        j_2,
        s_2.a_2,
        Consumer,
        OnSuccessListener {
    /**
     * Set once by each constructor and never changed. Every switch in the class reads it to pick a
     * branch, and an unlisted kind falls into that method's default branch.
     */
    public final int kind;
    /**
     * Each branch casts this to the type its constructor accepted. Invoking a method whose switch
     * does not cover the kind makes the default branch cast it to an unrelated type, which throws
     * ClassCastException.
     */
    public final Object target;

    @Override
    public void accept(Object argument) {
        // Kind 15 targets a NoteViewModel. Every other kind is treated as a HistoryFragment.
        switch (kind) {
            case 15: {
                NoteViewModel viewModel = (NoteViewModel) this.target;
                Note note = (Note) argument;
                ObservableField noteField = viewModel.note;
                // This is a reference comparison, so listeners are notified for any new Note
                // instance, even an equal one, but not when the same instance arrives again.
                if (note != noteField.a) {
                    noteField.a = note;
                    noteField.notifyChange();
                }
                return;
            }
            default: {
                HistoryFragment fragment = (HistoryFragment) this.target;
                fragment.viewModel.updateFlag.b(Boolean.TRUE);
                return;
            }
        }
    }

    @Override
    public Object apply(Object argument) {
        // Wrapping every branch lets checked exceptions such as IOException escape through
        // rethrowUnchecked, because apply declares none.
        try {
            switch (this.kind) {
                case 0: {
                    d_2 backend = (d_2) this.target;
                    d_2.a_2 requestData = (d_2.a_2) argument;
                    Objects.requireNonNull(backend);
                    Logging.d("CctTransportBackend", "Making request to: %s", requestData.a);
                    HttpURLConnection httpURLConnection = (HttpURLConnection) requestData.a.openConnection();
                    // The connect timeout is fixed at 30000 ms, while the read timeout comes from
                    // the backend's g field.
                    httpURLConnection.setConnectTimeout(30000);
                    httpURLConnection.setReadTimeout(backend.g);
                    httpURLConnection.setDoOutput(true);
                    // Redirects are not followed here. Statuses 301, 302 and 307 are instead
                    // returned with their Location URL.
                    httpURLConnection.setInstanceFollowRedirects(false);
                    httpURLConnection.setRequestMethod("POST");
                    httpURLConnection.setRequestProperty("User-Agent", String.format("datatransport/%s android/", "3.1.0"));
                    httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
                    httpURLConnection.setRequestProperty("Content-Type", "application/json");
                    httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
                    String apiKey = requestData.c;
                    // The API key header is sent only when the request carries a non-null key.
                    if (apiKey != null) {
                        httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
                    }
                    // Both streams close at the end of this block, finishing the gzip body before
                    // the status code is requested.
                    try (OutputStream outputStream = httpURLConnection.getOutputStream();
                            GZIPOutputStream gzipOutputStream = new GZIPOutputStream(outputStream)) {
                        DataEncoder encoder = backend.a;
                        BatchedLogRequest requestBody = requestData.b;
                        BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipOutputStream));
                        encoder.encode(requestBody, bufferedWriter);
                    } catch (ConnectException | UnknownHostException e) {
                        Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e);
                        return new d_2.b_2(500, null, 0L);
                    } catch (EncodingException | IOException e) {
                        Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e);
                        return new d_2.b_2(400, null, 0L);
                    }
                    // I/O failures from this point on are not caught locally; they reach the outer
                    // catch and are rethrown.
                    int responseCode = httpURLConnection.getResponseCode();
                    Logging.i("CctTransportBackend", "Status Code: " + responseCode);
                    Logging.i("CctTransportBackend", "Content-Type: " + httpURLConnection.getHeaderField("Content-Type"));
                    Logging.i("CctTransportBackend", "Content-Encoding: " + httpURLConnection.getHeaderField("Content-Encoding"));
                    // For example, a 307 whose Location header holds a URL yields a response with
                    // code 307, that URL, and a wait of 0.
                    if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                        String location = httpURLConnection.getHeaderField("Location");
                        return new d_2.b_2(responseCode, new URL(location), 0L);
                    }
                    // Any other non-200 status, such as 404 or 503, is returned with no redirect
                    // URL and a zero wait.
                    if (responseCode != 200) {
                        return new d_2.b_2(responseCode, null, 0L);
                    }
                    try (InputStream inputStream = httpURLConnection.getInputStream();
                            InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream) {
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(responseStream));
                        // The parsed wait is carried in the result's third argument; successful
                        // responses are the only ones that supply a nonzero value.
                        long nextRequestMillis = LogResponse.fromJson(bufferedReader).getNextRequestWaitMillis();
                        return new d_2.b_2(responseCode, null, nextRequestMillis);
                    }
                }
                case 6: {
                    // The map is filled in place and null is returned. Column 0 is the grouping
                    // key, and columns 1 and 2 feed each entry.
                    Map<Long, Set<m_2.c_2>> map = (Map) this.target;
                    Cursor cursor = (Cursor) argument;
                    while (cursor.moveToNext()) {
                        long id = cursor.getLong(0);
                        Set<m_2.c_2> set = map.get(Long.valueOf(id));
                        // A set is created the first time a key appears. Rows with ids 5, 5 and 7
                        // leave key 5 with the entries from two rows and key 7 with one. An empty
                        // cursor leaves the map unchanged.
                        if (set == null) {
                            set = new HashSet<>();
                            map.put(Long.valueOf(id), set);
                        }
                        set.add(new m_2.c_2(cursor.getString(1), cursor.getString(2), null));
                    }
                    return null;
                }
                case 12: {
                    k0_2 reader = (k0_2) this.target;
                    Cursor cursor = (Cursor) argument;
                    // The int in column 0 and the blob in column 1 of the current row are passed
                    // to m, and its result is returned. The cursor is not advanced here.
                    return reader.m(cursor.getInt(0), cursor.getBlob(1));
                }
                default: {
                    n0_2 decoder = (n0_2) this.target;
                    Cursor cursor = (Cursor) argument;
                    Objects.requireNonNull(decoder);
                    // Kind 13 lands here. Only the blob in column 0 of the current row is decoded.
                    return decoder.f(cursor.getBlob(0));
                }
            }
        } catch (Throwable th) {
            // This rethrows the original throwable unchanged. The throw keyword only tells the
            // compiler that control cannot continue past this point.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void handle(Provider provider) {
        // Kind 7 stores a Crashlytics native component in the proxy. Any other kind, 11 from its
        // constructor, wires a provider into a u7.d_2.
        switch (kind) {
            case 7: {
                x6.b_2 proxy = (x6.b_2) this.target;
                Objects.requireNonNull(proxy);
                // The message is logged only when DEBUG is enabled for the tag.
                if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null);
                }
                // The provider's value is stored in the proxy's b holder through set, after the
                // optional debug log.
                proxy.b.set((CrashlyticsNativeComponent) provider.get());
                return;
            }
            default: {
                u7.d_2 component = (u7.d_2) this.target;
                // Holding the component's lock makes the assignment of b, the call to e and the
                // registration through b.a one step with respect to other code synchronized on it.
                // b must be assigned before b.a is called.
                synchronized (component) {
                    component.b = (u6.b_2) provider.get();
                    component.e();
                    component.b.a(component.a);
                }
                return;
            }
        }
    }

    @Override
    public Object execute() {
        // Runs inside a SynchronizationGuard critical section. Kinds 1 and 2 return their target's
        // result, and the default branch, kind 3, returns null.
        switch (kind) {
            case 1: {
                v2.d_2 source = (v2.d_2) this.target;
                return source.i();
            }
            case 2: {
                v2.c_2 store = (v2.c_2) this.target;
                return store.e();
            }
            default: {
                i_2 initializer = (i_2) this.target;
                // c.a is called with the value 1 once for each TransportContext that R returns. An
                // empty result does nothing.
                for (TransportContext context : initializer.b.R()) {
                    initializer.c.a(context, 1);
                }
                return null;
            }
        }
    }

    @Override
    public void onSuccess(Object argument) {
        // Each document in the snapshot is converted to a Note and appended to the target list in
        // snapshot order. The list is mutated in place and must accept additions.
        List<Note> list = (List) this.target;
        for (DocumentSnapshot document : ((QuerySnapshot) argument).e()) {
            list.add(document.b(Note.class));
        }
    }

    @Override
    public Object then(Task task) {
        switch (kind) {
            case 8: {
                j0_2 coordinator = (j0_2) this.target;
                Objects.requireNonNull(coordinator);
                // On success, the files in the three persistence directories that match the
                // report's session id are deleted and TRUE is returned. Failed deletions are
                // ignored.
                if (task.isSuccessful()) {
                    CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId) task.getResult();
                    String message = "Crashlytics report successfully enqueued to DataTransport: " + report.getSessionId();
                    if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                        Log.d("FirebaseCrashlytics", message, null);
                    }
                    g_2 reportPersistence = coordinator.b;
                    String sessionId = report.getSessionId();
                    f7.b_2 filter = new f7.b_2(sessionId);
                    for (File file : g_2.a(g_2.e(reportPersistence.c, filter), g_2.e(reportPersistence.e, filter), g_2.e(reportPersistence.d, filter))) {
                        file.delete();
                    }
                    return Boolean.TRUE;
                }
                // On failure, a warning with the task's exception is logged, FALSE is returned,
                // and the session's files are kept.
                Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
                return Boolean.FALSE;
            }
            case 9: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // The latch is counted down whether the task succeeded or failed, and the result
                // is not inspected.
                latch.countDown();
                return null;
            }
            default: {
                Query query = (Query) this.target;
                // The snapshot is built from a new Query with the target's a and b fields, the
                // task result cast to g0_2, and the target's b field again.
                return new QuerySnapshot(new Query(query.a, query.b), (g0_2) task.getResult(), query.b);
            }
        }
    }

    /**
     * Each constructor fixes the kind from its parameter type. For example, this one selects the
     * HTTP branch of apply.
     */
    public TaskCallback(d_2 target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskCallback(v2.d_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public TaskCallback(v2.c_2 target) {
        this.kind = 2;
        this.target = target;
    }

    public TaskCallback(i_2 target) {
        this.kind = 3;
        this.target = target;
    }

    public TaskCallback(Map target) {
        this.kind = 6;
        this.target = target;
    }

    public TaskCallback(CountDownLatch target) {
        this.kind = 9;
        this.target = target;
    }

    public TaskCallback(j0_2 target) {
        this.kind = 8;
        this.target = target;
    }

    /**
     * Kind 17 is used only through onSuccess, which ignores the kind entirely.
     */
    public TaskCallback(List target) {
        this.kind = 17;
        this.target = target;
    }

    public TaskCallback(u7.d_2 target) {
        this.kind = 11;
        this.target = target;
    }

    public TaskCallback(k0_2 target) {
        this.kind = 12;
        this.target = target;
    }

    public TaskCallback(n0_2 target) {
        this.kind = 13;
        this.target = target;
    }

    public TaskCallback(x6.b_2 target) {
        this.kind = 7;
        this.target = target;
    }

    public TaskCallback(u_2.c_2 target) {
        this.kind = 14;
        this.target = target;
    }

    public TaskCallback(NoteViewModel target) {
        this.kind = 15;
        this.target = target;
    }

    public TaskCallback(HistoryFragment target) {
        this.kind = 16;
        this.target = target;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as-is, including checked
        // types.
        throw (T) thrown;
    }
}
