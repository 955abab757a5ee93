package zzdebug;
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
@RunWith(RobolectricTestRunner.class)
public class SettingsDebugTest {
    @Test public void debug() {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        org.robolectric.shadows.ShadowLog.stream = System.out;
        androidx.fragment.app.FragmentManager.enableDebugLogging(true);
        System.out.println("DBG click");
        a.findViewById(R.id.menu_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NavHostFragment host = (NavHostFragment) a.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        System.out.println("DBG dest " + a.getResources().getResourceEntryName(a.navController.getCurrentDestination().getId()));
        for (Fragment f : host.getChildFragmentManager().getFragments()) System.out.println("DBG frag " + f + " view " + f.getView());
        System.out.println("DBG bs " + host.getChildFragmentManager().getBackStackEntryCount());
        try { System.out.println("DBG exec " + host.getChildFragmentManager().executePendingTransactions()); } catch (Throwable t) { t.printStackTrace(System.out); }
        for (Fragment f : host.getChildFragmentManager().getFragments()) System.out.println("DBG frag2 " + f + " view " + f.getView());
        System.out.println("DBG primary " + host.getChildFragmentManager().getPrimaryNavigationFragment());
        android.view.View v = host.getChildFragmentManager().getPrimaryNavigationFragment().getView();
        System.out.println("DBG view " + v + " favs " + v.findViewById(R.id.favs) + " id " + R.id.favs);
        if (v instanceof android.view.ViewGroup) { android.view.ViewGroup g=(android.view.ViewGroup)v; System.out.println("DBG children " + g.getChildCount() + " " + (g.getChildCount()>0? g.getChildAt(0):null)); }
    }
}
