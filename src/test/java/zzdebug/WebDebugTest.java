package zzdebug;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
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
        FragmentManager.enableDebugLogging(true);
        APIExecutor.setBaseUrl("http://127.0.0.1:9/");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment host = activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        System.out.println("DBG before " + host.getChildFragmentManager().getFragments() + " bs=" + host.getChildFragmentManager().getBackStackEntryCount());
        activity.navController.navigate(R.id.carnivalFragmentDestination);
        System.out.println("DBG after nav " + host.getChildFragmentManager().getFragments() + " bs=" + host.getChildFragmentManager().getBackStackEntryCount());
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG after idle " + host.getChildFragmentManager().getFragments() + " bs=" + host.getChildFragmentManager().getBackStackEntryCount());
        System.out.println("DBG act find " + activity.findViewById(R.id.newHome_webView));
    }
}
