/*
 * Adds cp_grid_item_space pixels to the right and bottom of every cell and nothing on the left or
 * top. The size is read from resources once, when the decoration is made.
 */
package app.citypicker.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.welvevio.kqcj.R;

/**
 * Spaces the hot-city cells apart.
 */
public class CityItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public CityItemDecoration(Context context) {
        space = context.getResources().getDimensionPixelSize(R.dimen.cp_grid_item_space);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
