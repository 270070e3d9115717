/*
 * History screen state: the banner flag, updateFlag (which TaskCallbackTest expects a callback to
 * set to TRUE), and the application-wide repository.
 */
package history;

import androidx.databinding.ObservableField;
import androidx.lifecycle.ViewModel;

import ru.ixderex.donotforget.App;
import ru.ixderex.donotforget.repository.Repository;

public class HistoryViewModel extends ViewModel {

    public final ObservableField<Boolean> fullVersion = new ObservableField<>();
    public final ObservableField<Boolean> updateFlag = new ObservableField<>();
    public final Repository repository = Repository.getInstance(App.instance);
}
