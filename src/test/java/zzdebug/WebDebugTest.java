package zzdebug;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;
import com.garvatia.web_service.APIExecutor;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebDebugTest {
    @Test
    public void debug() {
        APIExecutor.setBaseUrl("http://127.0.0.1:9/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.menu_carnival).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        for (Fragment f : host.getChildFragmentManager().getFragments()) {
            System.out.println("DBG fragment " + f + " view=" + f.getView() + " state=" + f.getLifecycle().getCurrentState());
            if (f.getView() != null) System.out.println("DBG find " + f.getView().findViewById(R.id.newHome_webView) + " parent=" + f.getView().getParent());
        }
        System.out.println("DBG act find " + activity.findViewById(R.id.newHome_webView));
    }
}
