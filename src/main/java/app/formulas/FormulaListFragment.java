/*
 * Shows a vertical scrolling list of the numbers 1 to 100 on a light green background.
 * onCreateView inflates the page layout, and onViewCreated then finds its RecyclerView, gives it a
 * TestItemAdapter over those numbers, and sets a vertical LinearLayoutManager.
 */
package app.formulas;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.komoroko1.pluskm.physicsformulaapp.R;

import java.util.ArrayList;
import java.util.List;

public final class FormulaListFragment extends Fragment {
    private RecyclerView recyclerView;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.parseColor("#BBFFBB"));
        // Depends on the layout inflated in onCreateView containing a view with id rvName.
        recyclerView = view.findViewById(R.id.rvName);

        // Items 1 to 100
        List<Integer> itemData = new ArrayList<>();
        for (int n = 1; n <= 100; n++) {
            itemData.add(n);
        }
        recyclerView.setAdapter(new TestItemAdapter(itemData));

        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext(), RecyclerView.VERTICAL, false));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.viewpager_fragment, container, false);
    }

}
