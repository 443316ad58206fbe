/*
 * Data-binding mapper that knows no layouts or binding ids of its own: both binder lookups return
 * null, layout lookup returns 0 and id conversion returns null. Any real binding resolution has to
 * come from the dependency mapper listed in collectDependencies.
 */
package com.example.pluskm.physicsformulaapp;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    return 0;
  }

  @Override
  public String convertBrIdToString(int id) {
    return null;
  }

  // Delegates to the base adapters mapper.
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The list holds exactly one mapper, so it is sized to 1.
    ArrayList<DataBinderMapper> result = new ArrayList<>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }
}
