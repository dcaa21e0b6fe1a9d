/*
 * Robolectric tests of AppHelpers' fragment and NavController lookups: a NavHostFragment is placed
 * in an activity's container, then lookups from a view, the activity and fragments are checked,
 * including their error messages.
 */
package androidx.activity.result

import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import code.name.monkey.retromusic.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NavigationLookupsTest {
    /**
     * setup() runs the activity through create, start and resume.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val container = FrameLayout(activity).apply { id = R.id.fragment_container }

    /**
     * Its view is a frame with one child, so a lookup can start below the root.
     */
    class Page : Fragment() {
        override fun onCreateView(i: android.view.LayoutInflater, c: android.view.ViewGroup?, s: android.os.Bundle?) =
            FrameLayout(i.context).apply { addView(View(i.context)) }
    }

    /**
     * commitNow adds the host synchronously, so it and its controller exist on return.
     */
    private fun host(): NavHostFragment {
        activity.setContentView(container)
        return NavHostFragment().also {
            activity.supportFragmentManager.beginTransaction().add(R.id.fragment_container, it).commitNow()
        }
    }

    @Test
    fun lookupsFindTheHostsController() {
        val host = host()
        val page = Page()
        // The page joins the host's child manager, so the page's parent fragment is the host.
        host.childFragmentManager.beginTransaction().add(host.id, page).commitNow()
        val inner = (page.requireView() as FrameLayout).getChildAt(0)
        // Found from a child view, not the fragment's root.
        assertSame(page, AppHelpers.findFragment(inner))
        assertSame(host.navController, AppHelpers.findNavController(activity))
        // The page's own lookup returns its host's controller.
        assertSame(host.navController, AppHelpers.findFragmentNavController(page))
    }

    @Test
    fun primaryNavigationFragmentAndErrors() {
        val host = host()
        val headless = Fragment()
        // No view, no NavHost parent: only the primary navigation fragment can supply a
        // controller.
        activity.supportFragmentManager.beginTransaction().add(headless, "headless").commitNow()
        activity.supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(host).commitNow()
        assertSame(host.navController, AppHelpers.findFragmentNavController(headless))

        // With no primary navigation fragment, the lookup fails with the exact message below.
        activity.supportFragmentManager.beginTransaction().setPrimaryNavigationFragment(null).commitNow()
        val none = assertThrows(IllegalStateException::class.java) { AppHelpers.findFragmentNavController(headless) }
        assertEquals("Fragment $headless does not have a NavController set", none.message)

        val loose = View(activity)
        val noFragment = assertThrows(IllegalStateException::class.java) { AppHelpers.findFragment(loose) }
        assertEquals("View $loose does not have a Fragment set", noFragment.message)
    }

    @Test
    fun activityWithoutANavHost() {
        // Before setContentView no view has the container id, which fails with
        // IllegalArgumentException; after it, the container holds no host.
        assertThrows(IllegalArgumentException::class.java) { AppHelpers.findNavController(activity) }
        activity.setContentView(container)
        val e = assertThrows(IllegalStateException::class.java) { AppHelpers.findNavController(activity) }
        assertEquals("Activity $activity does not have a NavController set on 2131362295", e.message)
    }
}
