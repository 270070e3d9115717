package note;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import ru.ixderex.donotforget.repository.local_store.Note;

/** A view model that holds one note. */
public class NoteViewModel extends ViewModel {

    /**
     * Null until a note is loaded or created. An unknown id leaves it null.
     */
    public final ObservableField<Note> note = new ObservableField<>();
}
