package consumers;

import common.NoteAdapter;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.ixderex.donotforget.fragment.history.HistoryFragment;
import ru.ixderex.donotforget.repository.local_store.Note;

/** Hands each list of notes in history to the History screen's adapter. */
public class HistoryAdapter implements Consumer<List<Note>> {

    private final NoteAdapter adapter;

    public HistoryAdapter(HistoryFragment fragment, NoteAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void accept(List<Note> notes) {
        // Each emission is the whole history list, and it replaces the adapter's rows. The store
        // emits again after every change.
        adapter.setNotes(notes);
    }
}
