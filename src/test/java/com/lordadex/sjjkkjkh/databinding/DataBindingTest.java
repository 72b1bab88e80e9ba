/*
 * Checks, under Robolectric with a plain Application, that every layout key in the generated
 * mapper's lookup table inflates to a binding class whose simple name is derived from that key. It
 * also checks that clicks on the main layout's tabs reach the bound view model and set its page
 * index.
 */
package com.lordadex.sjjkkjkh.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.LayoutInflater;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lordadex.sjjkkjkh.BR;
import com.lordadex.sjjkkjkh.DataBinderMapperImpl;
import com.lordadex.sjjkkjkh.R;
import com.lordadex.sjjkkjkh.ui.MainViewModel;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Layouts bind through DataBindingUtil and the app's mapper; a bound command runs on a click. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBindingTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void everyMappedLayoutBindsToItsBindingImpl() {
        LayoutInflater inflater = LayoutInflater.from(app);
        // The theme is set once before the loop, so that each inflation resolves theme attributes
        // against AppTheme and not the bare Application's default theme.
        app.setTheme(R.style.AppTheme);
        for (Map.Entry<String, Integer> e : DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.entrySet()) {
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, e.getValue(), null, false);
            // Strips the "layout/" prefix and exactly two trailing characters. For example,
            // "layout/activity_main_0" becomes "activity_main", which becomes "ActivityMain", so
            // the expected class name is "ActivityMainBindingImpl".
            String name = e.getKey().substring("layout/".length(), e.getKey().length() - 2);
            StringBuilder cls = new StringBuilder();
            for (String part : name.split("_")) {
                cls.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
            }
            assertEquals(cls + "BindingImpl", binding.getClass().getSimpleName());
        }
    }

    @Test
    public void tabViewClickRunsTheViewModelCommand() {
        ActivityMainBinding binding = DataBindingUtil.inflate(LayoutInflater.from(app), R.layout.activity_main, null, false);
        MainViewModel viewModel = new MainViewModel(app);
        binding.setVariable(BR.mainViewModel, viewModel);
        // Bindings apply on the next frame unless flushed. Executing them here installs the click
        // listeners taken from the layout expressions before performClick runs.
        binding.executePendingBindings();
        binding.toolTab.performClick();
        // The tool tab is expected to select page 0 and the mine tab page 2, read back from the
        // view model's pageIndex.
        assertEquals(Integer.valueOf(0), viewModel.pageIndex.getValue());
        binding.mineTab.performClick();
        assertEquals(Integer.valueOf(2), viewModel.pageIndex.getValue());
    }
}
