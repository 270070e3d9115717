/*
 * Tasks screen state: the sort flag, the banner flag and the application-wide repository.
 */
package tasks;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import io.reactivex.Flowable;

import java.util.List;

import ru.ixderex.donotforget.App;
import ru.ixderex.donotforget.repository.Repository;
import ru.ixderex.donotforget.repository.local_store.Note;

public class TasksViewModel extends ViewModel {

    public final ObservableField<Boolean> orderById = new ObservableField<>();
    public final ObservableField<Boolean> fullVersion = new ObservableField<>();
    public final Repository repository = Repository.getInstance(App.instance);

    /** The active notes in the order that orderById holds now. */
    public Flowable<List<Note>> getNotes() {
        // The flag is read once and unboxed into a boolean, so it must be set before this call. A
        // later change only reorders the list after a new call.
        return repository.localStore.getNotes(orderById.a);
    }
}
