package unnamed;

import android.view.View;

import com.valtaren.model.wall.WallPost;

/**
 * Callbacks for a click on a view or a post at an adapter position.
 */
public interface PostClickListener {
  void onViewClick(int position, View v);
  void onPostClick(int position, WallPost post);
}
