package td;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import java.io.Reader;
import kotlinx.coroutines.CoroutineScope;

/** The program's outlined helpers: a view model's scope and JSON parsing. */
public final class g0_2 {
    private g0_2() {
    }

    public static CoroutineScope p(ViewModel viewModel) {
        return ViewModelKt.getViewModelScope(viewModel);
    }

    public static JsonElement w(Reader reader) {
        return JsonParser.parseReader(reader);
    }
}
