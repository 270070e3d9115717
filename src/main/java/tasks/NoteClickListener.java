/*
 * NoteAdapter hands onLongClick's result back to Android as whether the long press was consumed.
 */
package tasks;

import ru.ixderex.donotforget.repository.local_store.Note;

public interface NoteClickListener {

    boolean onLongClick(Note note);

    void onClick(Note note);
}
