package ru.ixderex.donotforget.repository.local_store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.processors.BehaviorProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * The notes on this device. A note in history has history = 1; date is when it was last changed
 * or moved. Lists emit again after each change.
 */
public class LocalStore extends SQLiteOpenHelper {

    /**
     * The seed value makes every new subscriber get a list at once. Each later onNext reruns every
     * subscribed query.
     */
    private final BehaviorProcessor<Boolean> changes = BehaviorProcessor.createDefault(Boolean.TRUE);

    public LocalStore(Context context) {
        super(context, "notes.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notes (id INTEGER PRIMARY KEY AUTOINCREMENT, text TEXT NOT NULL,"
                + " date INTEGER NOT NULL, history INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** The active notes by id, or by relevance: the most recently changed first. */
    public Flowable<List<Note>> getNotes(boolean orderById) {
        // The query runs inside map, on the emitting thread: the subscriber's thread at subscribe,
        // and afterwards whichever thread called setHistory. Sorting by id DESC after date breaks
        // ties between notes with equal dates.
        return changes.map(change -> read("history = ?", "0", orderById ? "id" : "date DESC, id DESC"));
    }

    /** The notes in history, the most recently moved there first. */
    public Flowable<List<Note>> getHistory() {
        return changes.map(change -> read("history = ?", "1", "date DESC, id DESC"));
    }

    /** The note, or nothing when the store does not hold it. */
    public Maybe<Note> getNoteById(long id) {
        return Maybe.fromCallable(() -> {
            // A null order leaves the row order to SQLite, which is harmless because id is unique.
            List<Note> notes = read("id = ?", String.valueOf(id), null);
            // A null from fromCallable makes the Maybe complete empty instead of failing.
            return notes.isEmpty() ? null : notes.get(0);
        });
    }

    /** Moves the note to history, or back from it. */
    public void setHistory(long id, boolean history) {
        ContentValues values = new ContentValues();
        values.put("history", history ? 1 : 0);
        // Stamping date makes the moved note come first in both lists, which sort by date DESC.
        values.put("date", System.currentTimeMillis());
        // An unknown id updates no row, but every list still emits again.
        getWritableDatabase().update("notes", values, "id = ?", new String[]{String.valueOf(id)});
        changes.onNext(Boolean.TRUE);
    }

    private List<Note> read(String where, String value, String order) {
        List<Note> notes = new ArrayList<>();
        // Only id and text are read, so date and history never reach a Note. try-with-resources
        // closes the cursor even if a read throws.
        try (Cursor cursor = getReadableDatabase().query("notes", new String[]{"id", "text"}, where,
                new String[]{value}, null, null, order)) {
            while (cursor.moveToNext()) {
                notes.add(new Note(cursor.getLong(0), cursor.getString(1)));
            }
        }
        return notes;
    }
}
