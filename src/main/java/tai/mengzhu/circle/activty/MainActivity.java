/*
 * Hosts Tab4Frament as the whole screen.
 */
package tai.mengzhu.circle.activty;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import tai.mengzhu.circle.fragment.Tab4Frament;

public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new Tab4Frament()).commit();
        }
    }
}
