package tasks;

import io.reactivex.functions.Consumer;

import java.util.List;

import ru.ixderex.donotforget.fragment.tasks.TasksFragment;
import ru.ixderex.donotforget.repository.local_store.Note;

/**
 * The Tasks list's callbacks. Kinds 1 and 3 hand the notes to the adapter; kinds 0 and 2 run on
 * subscribe and drop the list's earlier query, so only the newest order feeds the list.
 */
public class TasksObserver implements Consumer<Object> {

    private final TasksFragment fragment;
    private final int kind;

    public TasksObserver(TasksFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void accept(Object value) {
        if (kind == 1 || kind == 3) {
            // Kinds 1 and 3 must only ever receive List<Note>, or this unchecked cast fails when a
            // row is read.
            fragment.adapter.setNotes((List<Note>) value);
        } else {
            // Kinds 0 and 2 ignore the value they are given.
            fragment.disposables.clear();
        }
    }
}
