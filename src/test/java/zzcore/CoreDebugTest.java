package zzcore;

import static org.robolectric.Shadows.shadowOf;
import android.os.Looper;
import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import com.garrivia.chickenfree.Activities.MainActivity;
import com.garrivia.indianRecipesNew.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CoreDebugTest {
    @Test
    public void debug() {
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("DBG view=" + activity.findViewById(R.id.menu_settings) );
        activity.findViewById(R.id.menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) activity.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        System.out.println("DBG dest=" + activity.navController.getCurrentDestination() + " primary=" + host.getChildFragmentManager().getPrimaryNavigationFragment() + " frags=" + host.getChildFragmentManager().getFragments());
    }
}
