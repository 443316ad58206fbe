/*
 * Checks that the app's DataBinderMapperImpl maps none of its own layouts and only hands on to the
 * data binding base adapters' mapper.
 */
package com.example.pluskm.physicsformulaapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.databinding.DataBinderMapper;

import com.komoroko1.pluskm.physicsformulaapp.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataBinderMapperImplTest {
    @Test
    public void appMapperMapsNoLayoutAndHandsOnTheBaseAdaptersMapper() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();

        // Exactly one dependency mapper: the base adapters' one, through which any other binding
        // lookups must go.
        List<DataBinderMapper> dependencies = mapper.collectDependencies();
        assertEquals(1, dependencies.size());
        assertTrue(dependencies.get(0) instanceof androidx.databinding.library.baseAdapters.DataBinderMapperImpl);
        // activity_main gets no binder, and its layout tag gets no id; 0 is what getLayoutId
        // returns for a tag it does not map.
        assertNull(mapper.getDataBinder(null, new View(RuntimeEnvironment.getApplication()), R.layout.activity_main));
        assertEquals(0, mapper.getLayoutId("layout/activity_main_0"));
    }
}
