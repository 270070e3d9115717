/*
 * Edit screen state: the inherited note plus a full-version flag. The repository is taken from
 * App.instance, so App.onCreate must already have set it.
 */
package edit;

import androidx.databinding.ObservableField;

import note.NoteViewModel;

import ru.ixderex.donotforget.App;
import ru.ixderex.donotforget.repository.Repository;

public class EditViewModel extends NoteViewModel {

    public final ObservableField<Boolean> fullVersion = new ObservableField<>();
    public final Repository repository = Repository.getInstance(App.instance);
}
