/*
 * Feeds a RecyclerView a list of books followed by one trailing loader row. Callers append results
 * with addBooks or empty the list with clearBooks, and both refresh the whole list; setLoading
 * only stores a flag that the footer reads when it is next bound. The last position maps to the
 * loader type, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills a book
 * row or the progress bar.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtaren.model.library.Book;
import com.voicegateway.pozo.R;

import java.util.ArrayList;
import java.util.List;

public class BookSearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<Book> books = new ArrayList<>();
    public LayoutInflater inflater;

    public static class LoaderViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoaderViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
        }
    }

    public static class BookViewHolder extends RecyclerView.ViewHolder {
        public TextView nameText;
        public TextView authorText;
        public TextView publisherText;
        public TextView availabilityText;

        public BookViewHolder(View v) {
            super(v);
            nameText = (TextView) v.findViewById(R.id.book_name_tv);
            authorText = (TextView) v.findViewById(R.id.book_author_tv);
            publisherText = (TextView) v.findViewById(R.id.book_publisher_tv);
            availabilityText = (TextView) v.findViewById(R.id.book_availability_tv);
        }
    }

    /**
     * The values only need to differ from each other; onCreateViewHolder compares against them and
     * returns null for any other type.
     */
    private static final int VIEW_TYPE_LOADING = 2;
    private static final int VIEW_TYPE_NORMAL = 1;

    /**
     * Read only by bindLoaderViewHolder, and setLoading does not notify, so a change shows only
     * once the footer is rebound.
     */
    public boolean loading;

    public void clearBooks() {
        books.clear();
        notifyDataSetChanged();
    }

    public void addBooks(List<Book> books) {
        this.books.addAll(books);
        notifyDataSetChanged();
    }

    public BookSearchAdapter(Context context){
        this.inflater = LayoutInflater.from(context);

    }

    /**
     * The title is trimmed, so getName must not be null; a missing author or publisher shows as
     * empty text and a missing quantity as 0. Html.fromHtml renders the bold labels, e.g. a null
     * author shows just a bold "Author:".
     */
    public final void bindBookViewHolder(BookViewHolder bookViewHolder, int position) {
        Book book = books.get(position);
        bookViewHolder.nameText.setText(book.getName().trim());
        bookViewHolder.authorText.setText(Html.fromHtml("<b>Author:</b> " + (book.getAuthor()==null?"":book.getAuthor())));
        bookViewHolder.publisherText.setText(Html.fromHtml("<b>Publisher:</b> " + (book.getPublisher()!=null?book.getPublisher():"")));
        bookViewHolder.availabilityText.setText(Html.fromHtml("<b>Available Quantity:</b> " + (book.getCurrentQty()==null?"0":book.getCurrentQty())));
    }

    public final void bindLoaderViewHolder(LoaderViewHolder loaderViewHolder) {
        loaderViewHolder.progressBar.setVisibility(loading? View.VISIBLE : View.GONE);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    // One extra position at the end holds the loading footer.
    @Override
    public int getItemCount() {
        // With no books the loader footer is still the single item, so the count is never zero.
        if(books==null || books.isEmpty()){
            return 1;
        }
        Log.e("getItemCount ", "getItemCount " + (books.size()));
        return books.size()+1;
    }


    @Override
    public long getItemId(int position) {
        // For 3 books the count is 4, so position 3 is the footer and gets NO_ID, while positions
        // 0 to 2 return each book's own ID.
        if (position != 0 && position== getItemCount() - 1) {
            return (long) RecyclerView.NO_ID;
        }

        return books.get(position).getID();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 books position 3 is the loader; with none, position 0 is.
        if (position == getItemCount() - 1) {
            return VIEW_TYPE_LOADING;
        } else {
            return VIEW_TYPE_NORMAL;
        }
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by the holder's class, so a recycled holder is bound as the type it was
        // created for.
        if (holder instanceof LoaderViewHolder) {
            bindLoaderViewHolder((LoaderViewHolder) holder);
        } else if (holder instanceof BookViewHolder) {
            bindBookViewHolder((BookViewHolder) holder, position);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_LOADING) {
            View v = inflater.inflate(R.layout.item_loader, parent, false);
            return new LoaderViewHolder(v);
        } else if (viewType == VIEW_TYPE_NORMAL) {
            View v = inflater.inflate(R.layout.list_item_book_search, parent, false);
            return new BookViewHolder(v);
        } else {
            return null;
        }
    }

}
