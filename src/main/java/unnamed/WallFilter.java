package unnamed;

import android.widget.Filter;

import com.valtaren.model.wall.WallPost;

import java.util.ArrayList;

/**
 * Filter of WallAdapter: keeps the posts of the adapter's full list whose title or body holds the
 * search text (any case), and shows them through replacePosts. An empty text shows every post.
 */
public class WallFilter extends Filter {

    private final WallAdapter adapter;

    public WallFilter(WallAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        ArrayList<WallPost> filtered = new ArrayList<>();
        String q = constraint == null ? "" : constraint.toString().toLowerCase();
        for (WallPost post : adapter.getAllPosts()) {
            if (q.isEmpty() || (post.Message_Title != null && post.Message_Title.toLowerCase().contains(q))
                    || (post.Message_Body != null && post.Message_Body.toLowerCase().contains(q)))
                filtered.add(post);
        }
        FilterResults results = new FilterResults();
        results.values = filtered;
        results.count = filtered.size();
        return results;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void publishResults(CharSequence constraint, FilterResults results) {
        adapter.replacePosts((ArrayList<WallPost>) results.values);
    }
}
